/*
 * Links one MediaTrackBridge with a native AudioMediaTrack in both directions: bridge events
 * become track updates, and calls the track makes through UnifiedMediaTrack.Adapter become bridge
 * calls. Construction wraps each bridge quality in an AudioQualityAdapter, builds the track, then
 * registers as the bridge's listener. Qualities on the two sides are matched only by uid, using a
 * linear search each time.
 */
package com.valsafen.android.internal.trackbridge;

import androidx.annotation.Nullable;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.core.player.track.AudioQualityBridge;
import com.valsafen.android.core.player.track.MediaTrackBridge;
import com.valsafen.android.core.player.track.QualityBridge;
import com.valsafen.android.internal.player.track.mediatrack.AudioMediaTrack;
import com.valsafen.android.internal.player.track.mediatrack.UnifiedMediaTrack;
import com.valsafen.android.internal.quality2.RangedAudioQuality;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;

import java.util.ArrayList;
import java.util.List;

class AudioTrackAdapter implements MediaTrackBridge.EventsListener, UnifiedMediaTrack.Adapter<AudioQuality> {
    private final MediaTrackBridge mediaTrackBridge;
    private final AudioMediaTrack audioTrack;

    public AudioTrackAdapter(MediaTrackBridge mediaTrackBridge) {
        this.mediaTrackBridge = mediaTrackBridge;
        this.audioTrack = createAudioTrack(mediaTrackBridge);
        // Registered after audioTrack is assigned, so event handlers that read audioTrack never
        // see it null.
        this.mediaTrackBridge.setEventsListener(this);
    }

    /**
     * Returns the first bridge quality with the given uid, or null when none matches or the bridge
     * has no quality list.
     */
    private QualityBridge findQualityBridge(int uid) {
        QualityBridge quality = null;
        if (mediaTrackBridge.getQualities() != null) {
            for (QualityBridge fromList : mediaTrackBridge.getQualities()) {
                if (uid == fromList.getUid()) {
                    quality = fromList;
                    break;
                }
            }
        }
        return quality;
    }

    public AudioMediaTrack getAudioTrack() {
        return audioTrack;
    }

    @Override
    public void onTargetQualityChange(List<QualityBridge> newTargetQualities) {
        List<AudioQuality> audioQualities = new ArrayList<>();
        for (QualityBridge quality : newTargetQualities) {
            audioQualities.add(findAudioQuality(quality.getUid()));
        }
        audioTrack.targetQualityChanged(new QualityListImpl<>(audioQualities));
    }

    @Override
    public void setTargetQualities(@Nullable List<AudioQuality> list) {
        // A null list clears the bridge's target, while an empty list is passed on as an empty
        // target list.
        if (list == null) {
            mediaTrackBridge.clearTargetQuality();
        } else {
            List<QualityBridge> qualityBridges = new ArrayList<>();
            for (AudioQuality quality : list) {
                qualityBridges.add(findQualityBridge(quality.getUid()));
            }
            mediaTrackBridge.setTargetQualities(qualityBridges);
        }
    }

    /**
     * Runs before the listener is set and hands this to the track as its adapter. Each bridge
     * quality is cast to AudioQualityBridge, so any other kind throws ClassCastException. Targets
     * follow the order of getQualities, not getTargetQuality: qualities with uid 1, 2, 3 and
     * targets 3, 1 give the track 1, 3. The active quality stays null if the bridge has none or no
     * uid matches.
     */
    private AudioMediaTrack createAudioTrack(MediaTrackBridge mediaTrackBridge) {
        List<AudioQuality> qualities = new ArrayList<>();
        List<AudioQuality> targetQualities = new ArrayList<>();
        List<Integer> targetQualityIds = new ArrayList<>();
        for (QualityBridge quality : mediaTrackBridge.getTargetQuality()) {
            targetQualityIds.add(quality.getUid());
        }
        QualityBridge activeQuality = mediaTrackBridge.getActiveQuality();
        RangedAudioQuality activeAudioQuality = null;
        for (QualityBridge quality : mediaTrackBridge.getQualities()) {
            AudioQualityAdapter adapter = new AudioQualityAdapter((AudioQualityBridge) quality);
            RangedAudioQuality audioQuality = adapter.getAudioQuality();
            qualities.add(audioQuality);
            if (activeQuality != null && activeQuality.getUid() == audioQuality.getUid()) {
                activeAudioQuality = audioQuality;
            }
            if (targetQualityIds.contains(audioQuality.getUid())) {
                targetQualities.add(audioQuality);
            }
        }

        return new AudioMediaTrack(
                mediaTrackBridge.getId(),
                mediaTrackBridge.getUid(),
                mediaTrackBridge.getLabel(),
                mediaTrackBridge.getLanguage(),
                mediaTrackBridge.getKind(),
                qualities,
                targetQualities,
                activeAudioQuality,
                this);
    }

    @Override
    public void setTargetQuality(@Nullable AudioQuality quality) {
        // null clears the bridge's target; otherwise the bridge quality with the same uid is set,
        // or null when no uid matches.
        if (quality == null) {
            mediaTrackBridge.clearTargetQuality();
        } else {
            QualityBridge oldQuality = findQualityBridge(quality.getUid());
            mediaTrackBridge.setTargetQuality(oldQuality);
        }
    }

    /**
     * Returns the first native quality of the track with the given uid, or null when none matches.
     */
    private AudioQuality findAudioQuality(int uid) {
        AudioQuality quality = null;
        if (audioTrack.getQualities() != null) {
            for (AudioQuality fromList : audioTrack.getQualities()) {
                if (uid == fromList.getUid()) {
                    quality = fromList;
                    break;
                }
            }
        }
        return quality;
    }

    @Override
    public boolean isEnabled() {
        return mediaTrackBridge.getEnabled();
    }

    @Override
    public void onActiveQualityChange(QualityBridge quality) {
        // Resolved by uid against the native qualities, so the track receives null when none of
        // them has that uid.
        audioTrack.activeQualityChanged(findAudioQuality(quality.getUid()));
    }

    @Override
    public void onQualityUnavailable(QualityBridge quality) {

    }

    @Override
    public void setEnabled(boolean enable) {
        mediaTrackBridge.setEnabled(enable);
    }
}
