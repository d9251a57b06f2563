/*
 * Holds one read of playback metrics: buffered segments, frame counts, bandwidth estimate and
 * bytes loaded. MetricsManager fills it by parsing a JSON string with Gson, so the JSON keys must
 * match these field names. All values are final and are only read back through the getters or
 * shown by toString.
 */
package com.valsafen.android.internal.metrics;

import androidx.annotation.NonNull;

import com.valsafen.android.api.metrics.BufferedSegments;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.playback.StringBuilderHelper;

public class MetricsImpl implements Metrics {

    /**
     * Declared as the concrete class so that Gson can build the nested buffered segments object
     * from JSON, because Gson cannot create an instance of an interface type without help.
     */
    private final BufferedSegmentsImpl bufferedSegments;
    private final long corruptedVideoFrames;
    private final double currentBandwidthEstimate;
    private final long droppedVideoFrames;
    private final long totalVideoFrames;
    private final long totalBytesLoaded;

    public MetricsImpl(BufferedSegmentsImpl bufferedSegments, long corruptedVideoFrames, double currentBandwidthEstimate,
                       long droppedVideoFrames, long totalVideoFrames, long totalBytesLoaded) {
        // When Gson builds the object this constructor is not called, and any key missing from the
        // JSON leaves its field at 0 or null.
        this.bufferedSegments = bufferedSegments;
        this.corruptedVideoFrames = corruptedVideoFrames;
        this.currentBandwidthEstimate = currentBandwidthEstimate;
        this.droppedVideoFrames = droppedVideoFrames;
        this.totalVideoFrames = totalVideoFrames;
        this.totalBytesLoaded = totalBytesLoaded;
    }

    @Override
    public String toString() {
        // Appends each field by name in declaration order, with buffered segments shown through
        // their own toString. The helper then adds total bytes and the closing brace.
        return StringBuilderHelper.appendLongAndChar(
                StringBuilderUtil.newStringBuilder("Metrics{bufferedSegments=").append(bufferedSegments)
                        .append(", corruptedVideoFrames=").append(corruptedVideoFrames)
                        .append(", currentBandwidthEstimate=").append(currentBandwidthEstimate)
                        .append(", droppedVideoFrames=").append(droppedVideoFrames)
                        .append(", totalVideoFrames=").append(totalVideoFrames)
                        .append(", totalBytesLoaded="),
                totalBytesLoaded, '}');
    }

    @Override
    @NonNull
    public BufferedSegments getBufferedSegments() {
        return this.bufferedSegments;
    }

    @Override
    public long getCorruptedVideoFrames() {
        return this.corruptedVideoFrames;
    }

    @Override
    public double getCurrentBandwidthEstimate() {
        return this.currentBandwidthEstimate;
    }

    @Override
    public long getDroppedVideoFrames() {
        return this.droppedVideoFrames;
    }

    @Override
    public long getTotalBytesLoaded() {
        return this.totalBytesLoaded;
    }

    @Override
    public long getTotalVideoFrames() {
        return this.totalVideoFrames;
    }

}
