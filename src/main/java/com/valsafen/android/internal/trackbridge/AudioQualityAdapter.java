/*
 * Mirrors one AudioQualityBridge as a RangedAudioQuality: the constructor copies the bridge's id,
 * uid, name, bandwidth, codecs and sampling-rate range into a new quality, then registers itself
 * as the bridge's events listener so later update events reach that quality.
 */
package com.valsafen.android.internal.trackbridge;

import com.valsafen.android.core.player.track.AudioQualityBridge;
import com.valsafen.android.internal.quality2.RangedAudioQuality;

class AudioQualityAdapter implements AudioQualityBridge.EventsListener {
    private final AudioQualityBridge qualityBridge;
    private final RangedAudioQuality audioQuality;


    public AudioQualityAdapter(AudioQualityBridge qualityBridge) {
        this.qualityBridge = qualityBridge;
        this.audioQuality = createAudioQuality(qualityBridge);
        // Registered last, after audioQuality is assigned, so an update event never finds the
        // field null.
        this.qualityBridge.setEventsListener(this);
    }

    public RangedAudioQuality getAudioQuality() {
        return audioQuality;
    }

    private static RangedAudioQuality createAudioQuality(AudioQualityBridge qualityBridge) {
        return new RangedAudioQuality(qualityBridge.getId(),
                qualityBridge.getUid(),
                qualityBridge.getName(),
                qualityBridge.getBandwidth(),
                qualityBridge.getCodecs(),
                qualityBridge.getMinAudioSamplingRate(),
                qualityBridge.getMaxAudioSamplingRate());
    }

    @Override
    public void onUpdateQualityEvent(AudioQualityBridge qualityBridge) {
        audioQuality.update();
    }
}
