/*
 * Describes one media segment handed to a chunk source: references to its data and initializer
 * buffers, its time range, its format and a sample offset. The end-of-stream flag is the only
 * mutable state. DataSpecs for the media data and the initializer are built from the references'
 * URIs.
 */
package com.valsafen.android.internal.exoplayer;

import android.net.Uri;

import com.valsafen.android.internal.exoplayer.util.TimeRange;
import com.valsafen.android.internal.util.ArrayBufferRef;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.upstream.DataSpec;

public class TheoSegment {

    private final ArrayBufferRef dataRef;
    private final TimeRange timeRange;
    private final Format format;
    private final ArrayBufferRef initializerRef;
    private final long sampleOffsetUs;

    /**
     * Can only change after construction from false to true, through tagEndOfStream.
     */
    private boolean endOfStream;

    public TheoSegment(ArrayBufferRef dataRef, TimeRange timeRange, Format format, ArrayBufferRef initializerRef, long sampleOffsetUs, boolean endOfStream) {
        this.dataRef = dataRef;
        this.timeRange = timeRange;
        this.format = format;
        this.initializerRef = initializerRef;
        this.sampleOffsetUs = sampleOffsetUs;
        this.endOfStream = endOfStream;
    }

    public static Uri getSegmentUriFromDataSpec(DataSpec dataSpec) {
        return dataSpec.uri;
    }

    public ArrayBufferRef getDataRef() {
        return dataRef;
    }

    public Format getFormat() {
        return format;
    }

    /**
     * Parses the reference string, whereas toInitializerDataSpec uses the reference's getUri. Both
     * initializer methods need a non-null initializerRef. TrackWrapper.append passes whatever is
     * stored for the active format, which is null until appendInitializer has run for that format.
     */
    public Uri getInitializerUri() {
        return Uri.parse(initializerRef.getReference());
    }

    public long getSampleOffsetUs() {
        return sampleOffsetUs;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public boolean isEndOfStream() {
        return endOfStream;
    }

    public void tagEndOfStream() {
        this.endOfStream = true;
    }

    public DataSpec toInitializerDataSpec() {
        return new DataSpec(initializerRef.getUri());
    }

    public DataSpec toMediaDataSpec() {
        return new DataSpec(dataRef.getUri());
    }

}
