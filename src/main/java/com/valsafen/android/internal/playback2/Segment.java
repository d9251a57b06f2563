/*
 * Describes one cached media segment: cache references for its data and its initializer, its time
 * range, its format and a sample timestamp offset. All of these are fixed except an end-of-stream
 * flag that can only be switched on. The chunk source keys segments by time range and turns them
 * into DataSpecs for loading.
 */
package com.valsafen.android.internal.playback2;

import android.net.Uri;

import com.valsafen.android.internal.playerutils.TimeRange2;
import com.valsafen.android.internal.playerutil.CacheReference;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSpec;

public class Segment {
    private final CacheReference dataRef;
    private final TimeRange2 timeRange;
    private final Format format;
    private final CacheReference initializerRef;
    private final long sampleOffsetUs;
    /**
     * Not final because markEndOfStream sets it after construction; nothing clears it again.
     */
    private boolean endOfStream;

    public Segment(CacheReference dataRef, TimeRange2 timeRange, Format format, CacheReference initializerRef, long sampleOffsetUs, boolean endOfStream) {
        this.dataRef = dataRef;
        this.timeRange = timeRange;
        this.format = format;
        this.initializerRef = initializerRef;
        this.sampleOffsetUs = sampleOffsetUs;
        this.endOfStream = endOfStream;
    }

    /**
     * Static helper that ignores any segment state and returns the URI already stored on the
     * DataSpec.
     */
    public static Uri getSegmentUriFromDataSpec(DataSpec dataSpec) {
        return dataSpec.uri;
    }

    public CacheReference getDataRef() {
        return dataRef;
    }

    public Uri getInitializerUri() {
        // The chunk source compares this value with the initializer it last loaded to decide
        // whether an initialization chunk has to come first.
        return Uri.parse(initializerRef.getReference());
    }

    public long getSampleOffsetUs() {
        return this.sampleOffsetUs;
    }

    public TimeRange2 getTimeRange() {
        return timeRange;
    }

    public void markEndOfStream() {
        this.endOfStream = true;
    }

    public DataSpec getInitializerDataSpec() {
        return new DataSpec(initializerRef.getUri());
    }

    public DataSpec getDataSpec() {
        return new DataSpec(dataRef.getUri());
    }

    public Format getFormat() {
        return format;
    }

    public boolean isEndOfStream() {
        return endOfStream;
    }

}
