/*
 * Holds one audio quality: the shared fields go to the superclass, and only the sampling rate is
 * stored here.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;

public class AudioQualityImpl extends QualityImpl implements AudioQuality {

    /**
     * Stays 0 when AudioQualityFactory built the object from JSON without audioSamplingRate.
     */
    private long audioSamplingRate;

    public AudioQualityImpl(long bandwidth, String codecs, int id, String name, long audioSamplingRate) {
        super(bandwidth, codecs, id, name);
        this.audioSamplingRate = audioSamplingRate;
    }

    @Override
    public long getAudioSamplingRate() {
        return audioSamplingRate;
    }

    @Override
    public String toString() {
        return "AudioQualityImpl{" +
                "audioSamplingRate=" + audioSamplingRate +
                ", bandwidth=" + getBandwidth() +
                ", codecs='" + getCodecs() +
                ", id=" + getId() +
                ", name='" + getName() +
                '}';
    }
}
