/*
 * Counts dropped video frames across onDroppedFrames callbacks and sends the running total to the
 * forwarder after each one. The other video renderer callbacks are ignored.
 */
package com.valsafen.android.internal.playerevents2;

import android.view.Surface;

import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.decoder.DecoderCounters;
import com.valsafen.exoplayer2.video.VideoRendererEventListener;

public class VideoMetricsListener implements VideoRendererEventListener {

    private final PlayerEventForwarder forwarder;
    /**
     * Accumulates across callbacks until reset sets it to zero, and reset sends nothing. Example:
     * drops of 3 and then 5 send 3 and then 8.
     */
    private int totalMetricsDropped;

    public VideoMetricsListener(PlayerEventForwarder forwarder) {
        this.forwarder = forwarder;
        this.totalMetricsDropped = 0;
    }

    public void reset() {
        this.totalMetricsDropped = 0;
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        // keep track of the total amount of dropped frames, and notify
        totalMetricsDropped += count;
        // The running total is sent, not this call's count, and elapsedMs is not used.
        forwarder.onMetricsChange(totalMetricsDropped);
    }

    ////////// Unused events

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

}
