/*
 * Event of type RESIZEVIDEO that carries the video width and height plus the inherited duration.
 */
package com.valsafen.mediacodec.event;

import com.valsafen.android.internal.builders.StringBuilderUtil;

public class ResizeVideoEvent extends InitEvent<ResizeVideoEvent> {

    private final int width;
    private final int height;

    public ResizeVideoEvent(int width, int height, long duration) {
        super(MediaControllerEventTypes.RESIZEVIDEO, duration);
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // For width 1280, height 720 and duration 5000 this yields "EventInitVideoData{width=1280,
        // height=720, duration=5000}".
        return StringBuilderUtil.newStringBuilder("EventInitVideoData{width=").append(width)
                .append(", height=").append(height)
                .append(", duration=").append(getDuration())
                .append('}').toString();
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

}
