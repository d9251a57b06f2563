/*
 * Fixed audio quality that adds a sampling rate to the fields of QualityImpl. Its equality and
 * hash therefore come from uid alone among instances of this class.
 */
package com.valsafen.android.internal.quality2;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;

public class AudioQualityImpl extends QualityImpl implements AudioQuality {
    private long audioSamplingRate;

    public AudioQualityImpl(long bandWidth, String codecs, String id, int uid, String name, long audioSamplingRate) {
        super(bandWidth, codecs, id, uid, name);
        this.audioSamplingRate = audioSamplingRate;
    }

    @Override
    public long getAudioSamplingRate() {
        return audioSamplingRate;
    }

    /**
     * Lists the sampling rate first, then the inherited fields, which it reads through their
     * getters.
     */
    @Override
    public String toString() {
        return "AudioQualityImpl{" +
                "audioSamplingRate=" + audioSamplingRate +
                ", bandwidth=" + getBandwidth() +
                ", codecs='" + getCodecs() +
                ", id=" + getId() +
                ", uid=" + getUid() +
                ", name='" + getName() +
                '}';
    }
}
