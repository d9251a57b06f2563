/*
 * Feeds ExoPlayer's chunk loading from an in-memory timeline of segments appended by other code.
 * append records each segment's range in a TimeRangeMap and in a map from range to Segment.
 * getNextChunk finds the segment covering where the previous chunk ended and returns either that
 * segment's initialization chunk or its media chunk. The pending and loaded initializer URIs are
 * carried between getNextChunk and onChunkLoadCompleted, so an initializer is loaded again only
 * when a segment needs a different one or unload resets the state. The Factory gives each source
 * its own fragmented MP4 extractor and data source.
 */
package com.valsafen.android.internal.playback2;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.internal.playerutils.TimeRange2;
import com.valsafen.android.internal.playerutils.TimeRangeMap;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.valsafen.exoplayer2.source.chunk.Chunk;
import com.valsafen.exoplayer2.source.chunk.ChunkExtractorWrapper;
import com.valsafen.exoplayer2.source.chunk.ChunkHolder;
import com.valsafen.exoplayer2.source.chunk.ChunkSource;
import com.valsafen.exoplayer2.source.chunk.ContainerMediaChunk;
import com.valsafen.exoplayer2.source.chunk.InitializationChunk;
import com.valsafen.exoplayer2.source.chunk.MediaChunk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SegmentChunkSource implements ChunkSource {

    /**
     * 100 * 1000 µs = 100 ms, passed as the tolerance of the timeline lookup in getNextChunk.
     */
    private static final int SEGMENT_GAP_START_TOLERANCE_IN_US = 100 * 1000;

    private final SegmentDataSource dataSource;
    private final ChunkExtractorWrapper extractorWrapper;

    /**
     * timeLine and segments must hold the same ranges; append, clear and remove each update both.
     */
    private final TimeRangeMap timeLine = new TimeRangeMap();
    private final HashMap<TimeRange2, Segment> segments = new HashMap<>();

    private @Nullable SegmentTrackSelection trackSelection;
    /**
     * loadingInitializerUri is set when an initialization chunk is handed out and moves to
     * loadedInitializerUri only when that chunk completes, so until then each call hands out the
     * initialization chunk again.
     */
    private Uri loadedInitializerUri;
    private Uri loadingInitializerUri;

    public void append(Segment segment) {
        TimeRange2 segmentRange = segment.getTimeRange();
        timeLine.insert(segmentRange);
        segments.put(segmentRange, segment);
    }

    public void clear() {
        timeLine.clear();
        segments.clear();
    }

    public void markEndOfStream() {
        // Flags the segment whose range the timeline reports as last, so a later lookup past it
        // can report end of stream.
        TimeRange2 entryRange = timeLine.getLastTimeRange();
        Segment endEntry = segments.get(entryRange);
        endEntry.markEndOfStream();
    }

    @Override
    public void getNextChunk(MediaChunk previous, long playbackPositionUs, long loadPositionUs, ChunkHolder out) {
        // The search starts where the previous chunk ended, or at the load position if there is
        // none, so segments are requested back to back; for example, a previous chunk ending at
        // 4,000,000 µs looks up the segment at 4 s with the 100 ms tolerance.
        long previousTimeUs = previous != null ? previous.endTimeUs : loadPositionUs;
        TimeRange2 entryRange = timeLine.get(previousTimeUs, SEGMENT_GAP_START_TOLERANCE_IN_US);
        Segment segment = segments.get(entryRange);

        /* There is no segment at the target location, but it may be the end of the line. */
        if (segment == null) {
            // A missing segment ends the stream only if the segment holding the previous chunk's
            // start carries the end flag; otherwise out stays empty, meaning nothing can be loaded
            // yet.
            if (previous != null) {
                entryRange = timeLine.get(previous.startTimeUs);
                Segment previousSegment = segments.get(entryRange);
                if (previousSegment != null && previousSegment.isEndOfStream()) {
                    out.endOfStream = true;
                }
            }
            return;
        }

        // Points the shared track selection at this segment's format before the chunk is built.
        trackSelection.setSelectedFormat(segment.getFormat());
        /* Only pass an initialization chunk when the required initializer
         * differs from the one currently loaded. */
        if (!segment.getInitializerUri().equals(loadedInitializerUri)) {
            loadingInitializerUri = segment.getInitializerUri();
            out.chunk = createInitializationChunk(segment);
        } else {
            out.chunk = createMediaChunk(segment);
        }
    }

    public void setTrackSelection(SegmentTrackSelection trackSelection) {
        this.trackSelection = trackSelection;
    }

    public @NonNull
    List<Segment> remove(TimeRange2 removeRange) {
        // Each removable range is taken out of the timeline by its key, and the range returned is
        // used to drop the matching Segment; the result lists them in ascending key order of the
        // TreeMap.
        TreeMap<Long, TimeRange2> removableRanges = timeLine.getRemovableRange(removeRange);
        ArrayList<Segment> removedSegments = new ArrayList<>();
        for (Map.Entry<Long,TimeRange2> removableRange : removableRanges.entrySet()) {
            TimeRange2 removedRange = timeLine.remove(removableRange.getKey());
            Segment removedSegment = segments.remove(removedRange);
            removedSegments.add(removedSegment);
        }
        return removedSegments;
    }

    private SegmentChunkSource(
            SegmentDataSource dataSource, ChunkExtractorWrapper extractorWrapper) {
        this.dataSource = dataSource;
        this.extractorWrapper = extractorWrapper;
    }

    public ArrayList<TimeRange2> getTimeRanges() {
        return timeLine.getTimeRangesList();
    }

    private Chunk createInitializationChunk(Segment segment) {
        return new InitializationChunk(dataSource, segment.getInitializerDataSpec(),
                                       segment.getFormat(), C.SELECTION_REASON_UNKNOWN, null, extractorWrapper);
    }

    private Chunk createMediaChunk(Segment segment) {
        return new ContainerMediaChunk(dataSource, segment.getDataSpec(), segment.getFormat(),
                                       C.SELECTION_REASON_UNKNOWN, null, segment.getTimeRange().getStartUsInLong(),
                                       segment.getTimeRange().getEndUsInLong(), C.INDEX_UNSET, 1,
                                       segment.getSampleOffsetUs(), extractorWrapper);
    }

    public SegmentDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public boolean onChunkLoadError(Chunk chunk, boolean cancelable, Exception e) {
        // Never asks the loader to cancel the chunk that failed.
        return false;
    }

    @Override
    public void onChunkLoadCompleted(Chunk chunk) {
        Uri loadedUri = chunk.dataSpec.uri;
        // Every completed chunk is checked, but only the one whose URI matches the pending
        // initializer changes state; media chunks leave it as is.
        if (loadedUri.equals(loadingInitializerUri)) {
            loadedInitializerUri = loadedUri;
            loadingInitializerUri = null;
        }
    }

    @Override
    public void maybeThrowError() throws IOException {
    }

    @Override
    public int getPreferredQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue) {
        return 0;
    }

    public Collection<Segment> getSegments() { return segments.values(); }

    @Override
    public void unload() {
        // Forgetting the loaded initializer makes the next getNextChunk begin with an
        // initialization chunk again.
        loadedInitializerUri = null;
    }

    public final static class Factory {

        private final SegmentDataSource.Factory dataSourceFactory;

        public Factory(SegmentDataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public SegmentChunkSource createChunkSource(
                int trackType,
                Format trackFormat) {

            // A new extractor and data source per chunk source, so tracks never share extractor or
            // stream state.
            FragmentedMp4Extractor extractor = new FragmentedMp4Extractor();
            ChunkExtractorWrapper extractorWrapper = new ChunkExtractorWrapper(extractor, trackType, trackFormat);
            SegmentDataSource dataSource = dataSourceFactory.create();

            return new SegmentChunkSource(dataSource, extractorWrapper);
        }
    }
}
