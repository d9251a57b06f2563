/*
 * Mirrors one VideoQualityBridge as a MutableVideoQuality: the constructor copies the id, uid,
 * name, bandwidth, codecs, width, height, frame rate and first frame from the bridge, then
 * registers as the bridge's listener so update events reach the copy.
 */
package com.valsafen.android.internal.trackbridge;

import com.valsafen.android.core.player.track.VideoQualityBridge;
import com.valsafen.android.internal.quality2.MutableVideoQuality;

class VideoQualityAdapter implements VideoQualityBridge.EventsListener {
    private final VideoQualityBridge qualityBridge;
    private final MutableVideoQuality videoQuality;


    public VideoQualityAdapter(VideoQualityBridge qualityBridge) {
        this.qualityBridge = qualityBridge;
        this.videoQuality = createVideoQuality(qualityBridge);
        // Registered after videoQuality is set, so an update event never finds the field null.
        this.qualityBridge.setEventsListener(this);
    }

    public MutableVideoQuality getVideoQuality() {
        return videoQuality;
    }

    private static MutableVideoQuality createVideoQuality(VideoQualityBridge qualityBridge) {
        return new MutableVideoQuality(qualityBridge.getId(),
                qualityBridge.getUid(),
                qualityBridge.getName(),
                qualityBridge.getBandwidth(),
                qualityBridge.getCodecs(),
                qualityBridge.getWidth(),
                qualityBridge.getHeight(),
                qualityBridge.getFrameRate(),
                qualityBridge.getFirstFrame());
    }

    @Override
    public void onUpdateQualityEvent(VideoQualityBridge qualityBridge) {
        // Only the bridge's current frame rate and first frame are passed on to update.
        videoQuality.update(qualityBridge.getFrameRate(), qualityBridge.getFirstFrame());
    }
}
