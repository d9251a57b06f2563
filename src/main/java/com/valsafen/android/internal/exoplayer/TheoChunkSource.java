/*
 * Supplies ExoPlayer's chunk loading with chunks built from segments the caller has appended,
 * keyed by time range. append stores each segment in a map and records its range in a TimeLine;
 * getNextChunk finds the range for the requested position and emits an initialization chunk or a
 * media chunk, depending on whether that segment's initializer was already loaded.
 * onChunkLoadCompleted marks an initializer as loaded, so the next request for the same segment
 * yields its media chunk, and unload forces initializers to load again. setTrackSelection must be
 * called before getNextChunk finds a segment, since it is used there without a null check.
 */
package com.valsafen.android.internal.exoplayer;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.exoplayer.util.TimeLine;
import com.valsafen.android.internal.exoplayer.util.TimeRange;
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

/**
 * Specific implementation of a ChunkSource, the responsibility is to provide the track appender with
 * segments that are stored in the segments map. Including an initialization segment for segments that differ
 * from each other like audio and video that have different initializing lengths and/or afterwards different sample offset.
 *
 */

public class TheoChunkSource implements ChunkSource {

    ////region internal variables
    private static final int SEGMENT_GAP_START_TOLERANCE_IN_US = 100000;// 100 millis

    /**
     * Initializer URI of the initialization chunk most recently handed out and not yet completed.
     */
    private Uri loadingInitializerUri;
    /**
     * Initializer URI last loaded; a segment whose initializer differs gets an initialization
     * chunk first.
     */
    private Uri loadedInitializerUri;
    private final TheoDataSource dataSource;
    private final ChunkExtractorWrapper extractorWrapper;
    private TheoTrackSelection trackSelection;
    private final TimeLine timeLine;
    /**
     * Keys are the ranges inserted into timeLine; append, remove and resetData change both
     * together.
     */
    private final HashMap<TimeRange, TheoSegment> segments;
    //endregion
    ////region internal methods

    private Chunk createInitializationChunk(TheoSegment segment) {
        // Built with selection reason 0 and no selection data; it reads the segment's initializer
        // through the shared data source and extractor.
        return new InitializationChunk(
                dataSource,
                segment.toInitializerDataSpec(),
                segment.getFormat(),
                0,
                null,
                extractorWrapper);
    }

    private Chunk createMediaChunk(TheoSegment segment) {
        // Start and end come from the segment's range in microseconds, and the segment's sample
        // offset is passed through for its samples.
        return new ContainerMediaChunk(
                dataSource,
                segment.toMediaDataSpec(),
                segment.getFormat(),
                0,
                null,
                segment.getTimeRange().getStartUsInLong(),
                segment.getTimeRange().getEndUsInLong(),
                -1,
                1,
                segment.getSampleOffsetUs(),
                extractorWrapper);
    }
    //endregion
    //region ChunkSource Implementation (non documented)
    @Override
    public void getNextChunk(MediaChunk previous, long playbackPositionUs, long loadPositionUs, ChunkHolder out) {

        // 1. do we want to load something, and if, what?
        long requestedPosition = (previous != null) ? previous.endTimeUs : loadPositionUs;

        // The position is the previous chunk's end when there is one, otherwise the load position;
        // a chunk ending at 4000000 µs leads to a lookup at 4000000 with the 100 ms tolerance.
        TimeRange timeRange = timeLine.get(requestedPosition, SEGMENT_GAP_START_TOLERANCE_IN_US);


        //already loaded?
        TheoSegment theoSegment = segments.get(timeRange);
        // With no segment at that position, nothing is loaded; when a previous chunk exists, the
        // segment holding its start is checked, and if it is tagged end of stream the holder
        // reports endOfStream.
        if (theoSegment == null) {
            if (previous == null) {
                return;
            }
            TimeRange endOfStreamTimeRange = timeLine.get(previous.startTimeUs);
            TheoSegment eosTheoSegment = segments.get(endOfStreamTimeRange);
            if (eosTheoSegment != null && eosTheoSegment.isEndOfStream()) {
                out.endOfStream = true;
            }
            return;
        }

        // The selected format follows the segment about to load.
        trackSelection.setSelectedFormat(theoSegment.getFormat());

        //loading initializer?
        if (!theoSegment.getInitializerUri().equals(loadedInitializerUri)) {
            // Recorded so onChunkLoadCompleted can recognize this initializer; segments sharing
            // one initializer load it once, then get media chunks.
            loadingInitializerUri = theoSegment.getInitializerUri();
            out.chunk = createInitializationChunk(theoSegment);
        } else {
            out.chunk = createMediaChunk(theoSegment);
        }
    }

    @Override
    public int getPreferredQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue) {
        // No queued chunks are discarded.
        return 0;
    }

    @Override
    public void maybeThrowError() throws IOException {

    }

    @Override
    public boolean onChunkLoadError(Chunk chunk, boolean cancelable, Exception e) {
        return false;
    }

    @Override
    public void onChunkLoadCompleted(Chunk chunk) {
        Uri loadedUri = chunk.dataSpec.uri;
        // Only the completion of the pending initializer changes state; media chunk completions
        // leave both URIs as they are.
        if (loadedUri.equals(loadingInitializerUri)) {
            loadedInitializerUri = loadedUri;
            loadingInitializerUri = null;
        }
    }
    //endregion
    //region theo public methods
    public void append(TheoSegment segment) {

        TimeRange timeRange = segment.getTimeRange();
        this.timeLine.insert(timeRange);
        // A segment with an equal range replaces the earlier one in the map.
        this.segments.put(timeRange,segment);

    }

    public TheoDataSource getDataSource() {
        return dataSource;
    }

    public Collection<TheoSegment> getSegments(){
        // A live view of the map, changing as segments are appended or removed.
        return segments.values();
    }

    public ArrayList<TimeRange> getTimeLineData(){
        return timeLine.getTimeRangesList();
    }

    /**
     * Removes the segments within the given time range.
     * @param timeRange the time range to remove
     * @return the removed segments
     */
    @NonNull
    public List<TheoSegment> remove(TimeRange timeRange){
        // Each removable range is removed from the timeline by its start key, and the range
        // returned is used to drop its segment from the map.
        TreeMap<Long, TimeRange> rangeMap = timeLine.getRemovableRange(timeRange);
        List<TheoSegment> removedSegments = new ArrayList<>();
        for (Map.Entry<Long, TimeRange> entry: rangeMap.entrySet()) {
            TimeRange key = timeLine.remove(entry.getKey());
            TheoSegment removedSegmentValue = this.segments.remove(key);
            removedSegments.add(removedSegmentValue);
        }
        return removedSegments;
    }

    public void resetData(){
        // Initializer URIs are kept, so a later segment with the same initializer goes straight to
        // media chunks.
        timeLine.clear();
        segments.clear();
    }

    public void setTrackSelection(TheoTrackSelection trackSelection) {
        this.trackSelection = trackSelection;
    }

    public void tagEndOfStream(){
        TimeRange timeRange = timeLine.getLastTimeRange();
        // Tags the segment at the last range in the timeline, which getNextChunk checks to report
        // end of stream.
        segments.get(timeRange).tagEndOfStream();
    }

    public void unload() {
        // The next segment found will start with its initialization chunk.
        loadedInitializerUri = null;
    }

    //endregion
    //region Constructor & Factory
    private TheoChunkSource(TheoDataSource dataSource, ChunkExtractorWrapper extractorWrapper) {
        timeLine = new TimeLine();
        segments = new HashMap<>();
        this.dataSource = dataSource;
        this.extractorWrapper = extractorWrapper;
    }

    public static final class Factory {
        private final TheoDataSource.Factory dataSourceFactory;
        //region Constructor

        public Factory(TheoDataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
        //endregion
        //region Factory method
        @SuppressWarnings("SameParameterValue")
        public TheoChunkSource createTheoChunkSource(
                int trackType,
                Format format) {

            // Each chunk source gets its own fragmented MP4 extractor for the given track type and
            // format, plus a fresh data source.
            FragmentedMp4Extractor fragmentedMp4Extractor = new FragmentedMp4Extractor();
            ChunkExtractorWrapper extractorWrapper = new ChunkExtractorWrapper(fragmentedMp4Extractor, trackType, format);

            TheoDataSource dataSource = dataSourceFactory.createDataSource();

            return new TheoChunkSource(dataSource, extractorWrapper);
        }
    }
    //endregion
}
