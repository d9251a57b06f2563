/*
 * Audio quality known only as a sampling-rate range but reported as a single rate. Its update
 * method lets owners notify listeners.
 */
package com.valsafen.android.internal.quality2;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.qualityevent.QualityUpdateEventImpl;

public class RangedAudioQuality extends AbstractQuality implements AudioQuality {
    private final long minAudioSamplingRate;
    private final long maxAudioSamplingRate;

    public RangedAudioQuality(String id, int uid, String name, long bandwidth, String codecs, long minAudioSamplingRate, long maxAudioSamplingRate) {
        super(id, uid, name, bandwidth, codecs);
        this.minAudioSamplingRate = minAudioSamplingRate;
        this.maxAudioSamplingRate = maxAudioSamplingRate;
    }

    @Override
    public long getAudioSamplingRate() {
        // Returns the midpoint truncated toward zero: a min of 44100 and a max of 48001 give 92101
        // × 0.5 = 46050.5, returned as 46050.
        return (long) ((minAudioSamplingRate + maxAudioSamplingRate) * .5);
    }

    /**
     * Dispatches an update event on every call, with no check for a change.
     */
    public void update() {
        this.dispatchEvent(QualityUpdateEventImpl.create());
    }
}
