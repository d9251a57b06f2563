/*
 * Fixed video quality that adds size, frame rate and first frame to QualityImpl. It has no update
 * path, so each instance keeps the values it was built with. Equality still depends only on uid
 * and class.
 */
package com.valsafen.android.internal.quality2;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;

public class VideoQualityImpl extends QualityImpl implements VideoQuality {
    private int height;
    private int width;
    private double frameRate;
    private double firstFrame;

    /**
     * Takes height before width, the reverse of MutableVideoQuality, so callers must pass them in
     * this order.
     */
    public VideoQualityImpl(long bandWidth, String codecs, String id, int uid, String name, int height, int width, double frameRate, double firstFrame) {
        super(bandWidth, codecs, id, uid, name);
        this.height = height;
        this.width = width;
        this.frameRate = frameRate;
        this.firstFrame = firstFrame;
    }

    @Override
    public double getFirstFrame() {
        return firstFrame;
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

    /**
     * Reads its own fields directly but reads the inherited ones through getters, because the
     * QualityImpl fields are private.
     */
    @Override
    public String toString() {
        return "VideoQualityImpl{" +
                "height=" + height +
                ", width=" + width +
                ", frameRate=" + frameRate +
                ", firstFrame=" + firstFrame +
                ", bandwidth=" + getBandwidth() +
                ", codecs='" + getCodecs() +
                ", id=" + getId() +
                ", uid=" + getUid() +
                ", name='" + getName() +
                '}';
    }
}
