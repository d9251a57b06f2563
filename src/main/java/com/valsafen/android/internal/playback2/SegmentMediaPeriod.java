/*
 * The single media period of a segment source, holding one ChunkSampleStream per selected track.
 * prepare builds the track groups from the TrackWrapper list and reports itself prepared at once.
 * selectTracks releases the streams it created before and builds a new stream for each selection
 * over a SegmentChunkSource kept per slot. It records the selection and the stream on the matching
 * TrackWrapper and then notifies the TrackSelectedCallback. Buffered position, next load position
 * and loading go through a CompositeSequenceableLoader built in selectTracks, and seekToUs
 * forwards the position to every stream.
 */
package com.valsafen.android.internal.playback2;

import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.source.CompositeSequenceableLoader;
import com.valsafen.exoplayer2.source.MediaPeriod;
import com.valsafen.exoplayer2.source.MediaSourceEventListener;
import com.valsafen.exoplayer2.source.SampleStream;
import com.valsafen.exoplayer2.source.SequenceableLoader;
import com.valsafen.exoplayer2.source.TrackGroup;
import com.valsafen.exoplayer2.source.TrackGroupArray;
import com.valsafen.exoplayer2.source.chunk.ChunkSampleStream;
import com.valsafen.exoplayer2.trackselection.TrackSelection;
import com.valsafen.exoplayer2.upstream.Allocator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SegmentMediaPeriod implements MediaPeriod, SequenceableLoader.Callback<ChunkSampleStream<SegmentChunkSource>>
{
    private static final String TAG = "TheoMediaPeriod";

    private static final int MIN_LOADABLE_RETRY_COUNT = 3;

    private final List<TrackWrapper> trackWrappers;
    private final Allocator allocator;
    private final MediaSourceEventListener.EventDispatcher eventDispatcher;
    private ChunkSampleStream<SegmentChunkSource>[] sampleStreams;
    private CompositeSequenceableLoader sequenceableLoader;
    private final SegmentChunkSource.Factory chunkSourceFactory;
    /**
     * Indexed by selection slot, so a slot keeps its chunk source, and the segments appended to
     * it, across selectTracks calls; the array has four slots.
     */
    private SegmentChunkSource[] chunkSources;
    private TrackGroupArray trackGroups;
    private Callback callback;
    private TrackSelectedCallback trackSelectedCallback;

    public SegmentMediaPeriod(SegmentChunkSource.Factory chunkSourceFactory,
                       MediaSourceEventListener.EventDispatcher eventDispatcher, Allocator allocator,
                       List<TrackWrapper> trackWrappers, TrackSelectedCallback trackSelectedCallback)
    {
        this.chunkSourceFactory = chunkSourceFactory;
        this.eventDispatcher = eventDispatcher;
        this.allocator = allocator;
        // Starts empty so seekToUs and release have nothing to visit before the first
        // selectTracks.
        this.sampleStreams = createSampleStreamArray(0);
        this.trackWrappers = trackWrappers;
        this.trackSelectedCallback = trackSelectedCallback;
        this.chunkSources = new SegmentChunkSource[4];
    }

    private TrackGroupArray buildTrackGroups()
    {
        // Group order follows trackWrappers, so group i belongs to wrapper i.
        int trackCount = this.trackWrappers.size();
        TrackGroup[] trackGroups = new TrackGroup[trackCount];

        for (int i = 0; i < trackCount; ++i) {
            trackGroups[i] = this.trackWrappers.get(i).getTrackGroup();
        }

        return new TrackGroupArray(trackGroups);
    }

    @Override
    public void prepare(Callback callback, long positionUs)
    {
        this.callback = callback;
        this.trackGroups = buildTrackGroups();
        // No I/O is needed because the groups come from wrappers already added, so preparation is
        // reported synchronously.
        callback.onPrepared(this);
    }

    @Override
    public void maybeThrowPrepareError() throws IOException
    {
    }

    @Override
    public TrackGroupArray getTrackGroups()
    {
        return this.trackGroups;
    }

    @Override
    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs)
    {
        ArrayList<ChunkSampleStream<SegmentChunkSource>> newSamplesStreams = new ArrayList<>(selections.length);

        for (int i = 0; i < selections.length; ++i) {
            // Each stream this class created is released and cleared whatever mayRetainStreamFlags
            // says, so every selected slot gets a fresh stream.
            if (streams[i] instanceof ChunkSampleStream) {
                ChunkSampleStream<SegmentChunkSource> stream = (ChunkSampleStream) streams[i];
                stream.release();
                streams[i] = null;
            }

            // A slot is skipped if it still holds a stream of another type or has no selection.
            if (streams[i] != null || selections[i] == null) {
                continue;
            }

            // The track selector must produce SegmentTrackSelection instances; any other type
            // makes this cast throw ClassCastException.
            SegmentTrackSelection selection = (SegmentTrackSelection) selections[i];
            TrackWrapper trackWrapper = findTrackWrapper(selection.getTrackGroup());
            trackWrapper.setTrackSelection(selection);
            // Created once per slot with the format at the wrapper's active index and reused
            // afterwards; only its track selection is replaced.
            if (chunkSources[i] == null) {
                chunkSources[i] = chunkSourceFactory.createChunkSource(trackWrapper.getTrackType(),
                        trackWrapper.getTrackGroup().getFormat(trackWrapper.getActiveFormatIndex()));
            }
            chunkSources [i].setTrackSelection(selection);
            ChunkSampleStream<SegmentChunkSource> stream = createSampleStream(trackWrapper, positionUs, chunkSources[i]);
            trackWrapper.setSampleStream(stream);
            newSamplesStreams.add(stream);
            streams[i] = stream;
        }

        // Only streams created in this call are kept, replacing both the array and the composite
        // loader.
        this.updateStreams(newSamplesStreams);

        // Called on every selectTracks, even when no stream was created.
        trackSelectedCallback.onSampleStreamsInitialised();

        return positionUs;
    }

    @Override
    public void discardBuffer(long positionUs)
    {
    }

    @Override
    public long readDiscontinuity()
    {
        return C.TIME_UNSET;
    }

    @Override
    public long getBufferedPositionUs()
    {
        // sequenceableLoader is null until selectTracks has run, so these delegating methods
        // require track selection first.
        return sequenceableLoader.getBufferedPositionUs();
    }

    @Override
    public long seekToUs(long positionUs)
    {
        for (ChunkSampleStream<SegmentChunkSource> sampleStream : this.sampleStreams) {
            // Every stream seeks on its own and the requested position is returned unchanged.
            sampleStream.seekToUs(positionUs);
        }

        return positionUs;
    }

    @Override
    public long getNextLoadPositionUs()
    {
        return sequenceableLoader.getNextLoadPositionUs();
    }

    @Override
    public boolean continueLoading(long positionUs)
    {
        return this.sequenceableLoader.continueLoading(positionUs);
    }

    @Override
    public void onContinueLoadingRequested(ChunkSampleStream<SegmentChunkSource> source)
    {
        // A request from any stream, or a call with null from SegmentMediaSource.update, is passed
        // on as a request for this whole period.
        this.callback.onContinueLoadingRequested(this);
    }

    public void release()
    {
        for (ChunkSampleStream<SegmentChunkSource> sampleStream : this.sampleStreams) {
            sampleStream.release();
        }
    }

    private void updateStreams(List<ChunkSampleStream<SegmentChunkSource>> sampleStreams)
    {
        this.sampleStreams = createSampleStreamArray(sampleStreams.size());
        sampleStreams.toArray(this.sampleStreams);
        this.sequenceableLoader = new CompositeSequenceableLoader(this.sampleStreams);
    }

    private TrackWrapper findTrackWrapper(TrackGroup trackGroup)
    {
        for (TrackWrapper trackWrapper : this.trackWrappers) {
            if (trackWrapper.isSameTrackGroup(trackGroup)) {
                return trackWrapper;
            }
        }

        // No track wrapper belongs to the given track group
        throw new Error();
    }

    private ChunkSampleStream<SegmentChunkSource> createSampleStream(TrackWrapper trackWrapper, long positionUs, SegmentChunkSource chunkSource)
    {
        int MIN_LOADABLE_RETRY_COUNT = 3;
        ChunkSampleStream<SegmentChunkSource> stream = new ChunkSampleStream<SegmentChunkSource>(
            trackWrapper.getTrackType(), // type
                new int[0], // embeddedTrackTypes
                chunkSource, // chunkSource
                this, // callback
                this.allocator, // allocator
                positionUs, // positionUs
                MIN_LOADABLE_RETRY_COUNT, // min retry count
                this.eventDispatcher // eventDispatcher
        );

        return stream;
    }

    private static ChunkSampleStream<SegmentChunkSource>[] createSampleStreamArray(int length)
    {
        return new ChunkSampleStream[length];
    }
}
