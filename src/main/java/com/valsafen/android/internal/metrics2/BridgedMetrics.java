/*
 * Adapts the player core's metrics bridge to the public Metrics interface. Every getter reads
 * straight through the bridge on each call, so values are live and nothing is cached here.
 */
package com.valsafen.android.internal.metrics2;

import androidx.annotation.NonNull;

import com.valsafen.android.api.metrics.BufferedSegments;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.core.player.metrics.BufferedSegmentsBridge;
import com.valsafen.android.core.player.metrics.MetricsBridge;
import com.valsafen.android.internal.metrics.BufferedSegmentsImpl;

public class BridgedMetrics implements Metrics {
    @NonNull
    private final MetricsBridge metricsBridge;

    /**
     * The bridge is held for the object's whole lifetime and is never replaced.
     */
    public BridgedMetrics(@NonNull MetricsBridge metricsBridge) {
        this.metricsBridge = metricsBridge;
    }

    @Override
    @NonNull
    public BufferedSegments getBufferedSegments() {
        BufferedSegmentsBridge bufferedSegmentsBridge = metricsBridge.getBufferedSegments();
        // A new BufferedSegmentsImpl is built on every call from the bridge's counts, audio first
        // and video second; swapping the arguments would swap the two counts.
        return new BufferedSegmentsImpl(bufferedSegmentsBridge.getAmountOfBufferedAudioSegments(), bufferedSegmentsBridge.getAmountOfBufferedVideoSegments());
    }

    @Override
    public long getCorruptedVideoFrames() {
        return metricsBridge.getCorruptedVideoFrames();
    }

    @Override
    public double getCurrentBandwidthEstimate() {
        return metricsBridge.getCurrentBandwidthEstimate();
    }

    @Override
    public long getDroppedVideoFrames() {
        return metricsBridge.getDroppedVideoFrames();
    }

    @Override
    public long getTotalBytesLoaded() {
        return metricsBridge.getTotalBytesLoaded();
    }

    @Override
    public long getTotalVideoFrames() {
        return metricsBridge.getTotalVideoFrames();
    }
}
