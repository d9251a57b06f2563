/*
 * Video quality whose width and height are fixed but whose frame rate and first frame can change
 * through update, which notifies listeners of the change.
 */
package com.valsafen.android.internal.quality2;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.qualityevent.QualityUpdateEventImpl;

public class MutableVideoQuality extends AbstractQuality implements VideoQuality {
    private double frameRate;
    private double firstFrame;
    private final int width;
    private final int height;


    public MutableVideoQuality(String id, int uid, String name, long bandwidth, String codecs, int width, int height, double frameRate, double firstFrame) {
        super(id, uid, name, bandwidth, codecs);
        this.width = width;
        this.height = height;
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
     * Dispatches one update event only when either value differs from the stored one, so repeating
     * the same values sends nothing. NaN never equals itself, so a NaN value counts as changed on
     * every call. Both values are stored before the event goes out, so listeners read the new
     * values.
     */
    public void update(double frameRate, double firstFrame) {
        if (this.frameRate != frameRate || this.firstFrame != firstFrame) {
            this.frameRate = frameRate;
            this.firstFrame = firstFrame;
            this.dispatchEvent(QualityUpdateEventImpl.create());
        }
    }
}
