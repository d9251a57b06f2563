/*
 * Attaches one VideoRendererEventListener to a SimpleExoPlayer, and the listener writes each video
 * renderer callback to the Android debug log under the tag THEXO. Most callbacks log only their
 * name. Dropped frames log the count and the elapsed time, and size changes log the width and
 * height. No state is kept between callbacks.
 */
package com.valsafen.android.internal.playerutils;

import android.util.Log;
import android.view.Surface;

import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.SimpleExoPlayer;
import com.valsafen.exoplayer2.decoder.DecoderCounters;
import com.valsafen.exoplayer2.video.VideoRendererEventListener;

public class VideoDebugLogger {
    /**
     * Add logging for the video related events to the player.
     * @param exoPlayer The ExoPlayer instance to add the logging to.
     */
    public static void addLogging(SimpleExoPlayer exoPlayer) {
        // A new anonymous listener is created on each call. It captures nothing, so it holds no
        // reference back to this class or its caller.
        exoPlayer.addVideoDebugListener(new VideoRendererEventListener() {
            @Override
            public void onVideoEnabled(DecoderCounters counters) {
                Log.d("THEXO", "onVideoEnabled");
            }

            @Override
            public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
                // The decoder name and the timing arguments are received but not logged.
                Log.d("THEXO", "onVideoDecoderInitialized");
            }

            @Override
            public void onVideoInputFormatChanged(Format format) {
                Log.d("THEXO", "onVideoInputFormatChanged");
            }

            @Override
            public void onDroppedFrames(int count, long elapsedMs) {
                // The count and elapsed time are logged exactly as the renderer reports them for
                // this callback. They are not added up across calls.
                Log.d("THEXO", "onDroppedFrames count=" + count + " elapsed=" + elapsedMs);
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                // Only width and height are logged. The rotation and pixel aspect ratio arguments
                // are dropped.
                Log.d("THEXO", "onVideoSizeChanged " + width + "," + height);
            }

            @Override
            public void onRenderedFirstFrame(Surface surface) {
                Log.d("THEXO", "onRenderedFirstFrame");
            }

            @Override
            public void onVideoDisabled(DecoderCounters counters) {
                Log.d("THEXO", "onVideoDisabled");
            }
        });
    }
}
