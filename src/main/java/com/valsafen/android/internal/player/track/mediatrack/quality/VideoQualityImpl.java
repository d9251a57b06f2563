/*
 * Holds one video quality: bandwidth, codecs, id and name go to the superclass, while picture size
 * and frame rate are kept here and exposed through the VideoQuality getters.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;

public class VideoQualityImpl extends QualityImpl implements VideoQuality {
    /**
     * Height and width are 0 when the source JSON had none.
     */
    private int height;
    private int width;
    /**
     * Is NaN rather than 0 when the factory's JSON lacked frameRate, so checks must use
     * Double.isNaN, since NaN never equals itself.
     */
    private double frameRate;

    public VideoQualityImpl(long bandwidth, String codecs, int id, String name, int height, int width, double frameRate) {
        super(bandwidth, codecs, id, name);
        this.height = height;
        this.width = width;
        this.frameRate = frameRate;
    }

    @Override
    public double getFrameRate() {
        return frameRate;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "VideoQualityImpl{" +
                "height=" + height +
                ", width=" + width +
                ", frameRate=" + frameRate +
                ", bandwidth=" + getBandwidth() +
                ", codecs='" + getCodecs() +
                ", id=" + getId() +
                ", name='" + getName() +
                '}';
    }
}
