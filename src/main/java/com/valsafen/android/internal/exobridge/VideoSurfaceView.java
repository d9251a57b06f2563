/*
 * Sizes a surface to the video's aspect ratio: a player listener records each reported video size
 * and asks for a new layout, and onMeasure fits that ratio into the space the parent offers.
 * Centered FrameLayout params put the result in the middle.
 */
package com.valsafen.android.internal.exobridge;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valsafen.exoplayer2.SimpleExoPlayer;

/**
 * Ensures the video is placed in the center of the view, maintaining aspect ratio.
 */
class VideoSurfaceView extends SurfaceView {

    /**
     * Both stay 0 until the first size report, which keeps onMeasure away from the ratio math and
     * its division.
     */
    private int videoHeight, videoWidth;
    private final SimpleExoPlayer player;

    public VideoSurfaceView(Context context, SimpleExoPlayer player) {
        super(context);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);

        this.player = player;
        player.addVideoListener(new SimpleExoPlayer.VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                videoWidth = width;
                videoHeight = height;
                // requestLayout runs onMeasure again with the new size, and invalidate redraws.
                requestLayout();
                invalidate();
            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });
    }

    @Override
    public void onMeasure(int specWidth, int specHeight) {
        if (videoHeight == 0 || videoWidth == 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY));
            return;
        }

        // Keep aspect ratio of video and fill as much as possible
        int sW = MeasureSpec.getSize(specWidth);
        int sH = MeasureSpec.getSize(specHeight);
        // Fits the full width first, then the height if the result is too tall. Offered 1000x500
        // for a 1920x1080 video, height is 562, which is over 500, so height becomes 500 and width
        // 1920*500/1080 = 888. Offered 1920x1200 for 1280x720, height is 1080, which fits, and
        // width stays 1920.
        int height = sW * videoHeight / videoWidth;
        int width;
        if (height > sH) {
            height = sH;
            width = videoWidth * sH / videoHeight;
        } else {
            width = sW;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
