/*
 * Exposes a fixed set of tracks, taken from a supplied list of TrackWrapper objects, as a media
 * period built on chunk sample streams. prepare builds the track groups from the wrappers and
 * reports success at once. selectTracks creates one ChunkSampleStream per selected slot, backs it
 * with a chunk source kept per slot, and hands the stream to its wrapper. Loading and
 * buffered-position queries go through a CompositeSequenceableLoader over the current streams, so
 * selectTracks must run before continueLoading, getBufferedPositionUs or getNextLoadPositionUs.
 */
package com.valsafen.android.internal.exoplayer;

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

/**
 * Also acts as the callback of every stream it builds, so a stream's load request reaches the
 * player as a request from this period.
 */
public class TheoMediaPeriod implements MediaPeriod, SequenceableLoader.Callback<ChunkSampleStream<TheoChunkSource>> {

    /** The minimum number of times to retry loading data prior to propagating the error. */
    private static final int MIN_LOADABLE_RETRY_COUNT = 3;
    private static final String TAG = "TheoMediaPeriod";

    private final TheoChunkSource.Factory chunkSourceFactory;
    private final Allocator allocator;
    private final MediaSourceEventListener.EventDispatcher eventDispatcher;

    /**
     * Starts empty, so release and seekToUs loop over nothing until the first selectTracks.
     */
    private ChunkSampleStream<TheoChunkSource>[] sampleStreams;
    /**
     * Indexed by selection slot, so it covers slots 0 to 3. An entry is created on the first
     * selection for its slot and reused by later selectTracks calls rather than rebuilt.
     */
    private TheoChunkSource[] chunkSources;
    private TrackGroupArray trackGroups;
    /**
     * Stays null until setSampleStreams first runs.
     */
    private CompositeSequenceableLoader sequenceableLoader;
    private MediaPeriod.Callback callback;
    /**
     * Told after each selectTracks, once the new streams are in place.
     */
    private TheoCallbackHandler trackSelectedCallback;
    private List<TrackWrapper> trackWrappers;

    public TheoMediaPeriod(
            TheoChunkSource.Factory chunkSourceFactory,
            MediaSourceEventListener.EventDispatcher eventDispatcher,
            Allocator allocator,
            List<TrackWrapper> trackWrappers,
            TheoCallbackHandler trackSelectedCallback) {
        this.chunkSourceFactory = chunkSourceFactory;
        this.eventDispatcher = eventDispatcher;
        this.allocator = allocator;
        this.sampleStreams = newSampleStreamArray(0);
        this.trackWrappers = trackWrappers;
        this.trackSelectedCallback = trackSelectedCallback;
        this.chunkSources = new TheoChunkSource[4];
    }

    /**
     * The stream takes the track's type, has no embedded tracks (the empty int array) and starts
     * loading at positionUs.
     */
    private ChunkSampleStream<TheoChunkSource> buildSampleStream(TrackWrapper track, long positionUs, TheoChunkSource chunkSource) {
        return new ChunkSampleStream<>(
                track.getTrackType(),
                new int[0],
                chunkSource,
                this,
                allocator,
                positionUs,
                MIN_LOADABLE_RETRY_COUNT,
                eventDispatcher);
    }

    /**
     * Builds one group per wrapper in list order, so group i belongs to trackWrappers.get(i); an
     * empty list gives an empty array.
     */
    private TrackGroupArray createTrackGroups() {
        int numberOfTrackGroups = trackWrappers.size();
        TrackGroup[] trackGroups = new TrackGroup[numberOfTrackGroups];
        for (int i = 0; i < numberOfTrackGroups; i++) {
            trackGroups[i] = trackWrappers.get(i).getTrackGroup();
        }
        return new TrackGroupArray(trackGroups);
    }

    /**
     * Returns the first wrapper whose group equals the given one. If none matches, it throws an
     * unchecked Error, which selectTracks does not catch.
     */
    private TrackWrapper findTrackWrapper(TrackGroup trackGroup) {
        for (TrackWrapper trackWrapper : trackWrappers) {
            if (trackWrapper.hasTrackGroup(trackGroup)) {
                return trackWrapper;
            }
        }
        throw new Error();
    }

    /**
     * Java cannot create an array of a generic type directly, so a raw array is created and cast.
     */
    @SuppressWarnings("unchecked")
    private static ChunkSampleStream<TheoChunkSource>[] newSampleStreamArray(int length) {
        return new ChunkSampleStream[length];
    }

    /**
     * The composite loader is rebuilt over exactly the given streams, so streams from an earlier
     * selection no longer count towards loading or buffered position.
     */
    private void setSampleStreams(List<ChunkSampleStream<TheoChunkSource>> sampleStreams) {
        this.sampleStreams = newSampleStreamArray(sampleStreams.size());
        sampleStreams.toArray(this.sampleStreams);
        this.sequenceableLoader = new CompositeSequenceableLoader(this.sampleStreams);
    }

    @Override
    public void discardBuffer(long positionUs) {
        // Do nothing
    }

    @Override
    public long readDiscontinuity() {
        return C.TIME_UNSET;
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return sequenceableLoader.continueLoading(positionUs);
    }

    @Override
    public long getBufferedPositionUs() {
        return sequenceableLoader.getBufferedPositionUs();
    }

    @Override
    public long getNextLoadPositionUs() {
        return sequenceableLoader.getNextLoadPositionUs();
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return trackGroups;
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        // Do nothing
    }

    /**
     * Any stream's request is forwarded as this period's own request.
     */
    @Override
    public void onContinueLoadingRequested(ChunkSampleStream<TheoChunkSource> sampleStream) {
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public void prepare(MediaPeriod.Callback callback, long positionUs) {
        this.callback = callback;
        trackGroups = createTrackGroups();
        // The track groups are known up front, so preparation completes immediately.
        callback.onPrepared(this);
    }

    @Override
    public void release() {
        for (ChunkSampleStream<TheoChunkSource> stream : sampleStreams) {
            stream.release();
        }
    }

    /**
     * Every stream is seeked to the same position, and that position is returned unchanged, so no
     * adjusted start is reported.
     */
    @Override
    public long seekToUs(long positionUs) {
        for (ChunkSampleStream<TheoChunkSource> stream : sampleStreams) {
            stream.seekToUs(positionUs);
        }
        return positionUs;
    }

    /**
     * Each ChunkSampleStream passed in is released and cleared, whatever mayRetainStreamFlags
     * says, so each non-null selection gets a fresh stream with its reset flag set. Example:
     * selections [video, audio] with streams [old, null] releases old, builds two new streams and
     * loads both.
     */
    @Override
    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        List<ChunkSampleStream<TheoChunkSource>> newStreamList = new ArrayList<>(selections.length);
        for (int i = 0; i < selections.length; ++i) {
            TrackSelection newSelection = selections[i];
            if (streams[i] instanceof ChunkSampleStream) {
                ((ChunkSampleStream<?>) streams[i]).release();
                streams[i] = null;
            }
            if (streams[i] == null && newSelection != null) {
                // Create new stream
                TheoTrackSelection theoTrackSelection = (TheoTrackSelection) newSelection;
                TrackWrapper track = findTrackWrapper(theoTrackSelection.getTrackGroup());
                track.setTrackSelection(theoTrackSelection);
                if (chunkSources[i] == null) {
                    // The format used is the one at the track's active format index when the slot
                    // is first used.
                    chunkSources[i] = chunkSourceFactory.createTheoChunkSource(track.getTrackType(), track.getTrackGroup().getFormat(track.getActiveFormatIndex()));
                }
                chunkSources[i].setTrackSelection(theoTrackSelection);
                ChunkSampleStream<TheoChunkSource> stream = buildSampleStream(track, positionUs, chunkSources[i]);
                // The wrapper keeps the stream so that its append, remove and endOfStream calls
                // reach this chunk source.
                track.setSampleStream(stream);
                newStreamList.add(stream);

                streams[i] = stream;
                streamResetFlags[i] = true;
            }
        }
        // Slots with a null selection add no stream.
        setSampleStreams(newStreamList);
        trackSelectedCallback.onSampleStreamsInitialised();
        return positionUs;
    }

}
