/*
 * Holds the counts of buffered audio and video segments as a value that does not change, and
 * renders them as text. Both counts are set once in the constructor and read back unchanged
 * through the getters.
 */
package com.valsafen.android.internal.metrics;

import com.valsafen.android.api.metrics.BufferedSegments;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.playback.StringBuilderHelper;

public class BufferedSegmentsImpl implements BufferedSegments {

    private final long amountOfBufferedAudioSegments;
    private final long amountOfBufferedVideoSegments;

    public BufferedSegmentsImpl(long amountOfBufferedAudioSegments, long amountOfBufferedVideoSegments) {
        this.amountOfBufferedAudioSegments = amountOfBufferedAudioSegments;
        this.amountOfBufferedVideoSegments = amountOfBufferedVideoSegments;
    }

    @Override
    public String toString() {
        // Builds the text up to the audio count, then passes the builder, the video count and the
        // closing brace to the helper to finish it.
        return StringBuilderHelper.appendLongAndChar(
                StringBuilderUtil.newStringBuilder("BufferedSegments{amountOfBufferedAudioSegments=")
                        .append(amountOfBufferedAudioSegments)
                        .append(", amountOfBufferedVideoSegments="),
                amountOfBufferedVideoSegments, '}');
    }

    @Override
    public long getAmountOfBufferedAudioSegments() {
        return amountOfBufferedAudioSegments;
    }

    @Override
    public long getAmountOfBufferedVideoSegments() {
        return amountOfBufferedVideoSegments;
    }

}
