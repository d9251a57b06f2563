/*
 * Holds per-track state and routes buffer operations to the chunk source of the track's sample
 * stream. The constructor registers the track with the selector, and TheoMediaPeriod later
 * supplies its selection and sample stream. append, appendInitializer and remove also tell
 * SegmentStorage when a buffer reference is added to or removed from the track. Most operations
 * assert that a stream is present. switchQuality sets the active format and, after a resetData,
 * asks the selector for a hard switch.
 */
package com.valsafen.android.internal.exoplayer;

import com.valsafen.android.internal.exoplayer.util.Assert;
import com.valsafen.android.internal.exoplayer.util.ExoUtils;
import com.valsafen.android.internal.exoplayer.util.TimeRange;
import com.valsafen.android.internal.util.ArrayBufferRef;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.source.TrackGroup;
import com.valsafen.exoplayer2.source.chunk.ChunkSampleStream;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class TrackWrapper {

    // Fields

    private final String trackId;
    private final int trackType;
    private final TrackGroup trackGroup;
    private final TheoTrackSelector trackSelector;

    /**
     * -1 means no format is active yet; getActiveFormatIndex asserts that it is set.
     */
    private int activeFormatIndex;
    /**
     * Initializer references keyed by format index.
     */
    private HashMap<Integer, ArrayBufferRef> initializerSegments;
    private ChunkSampleStream<TheoChunkSource> sampleStream;
    /**
     * Set by resetData and cleared by the next switchQuality, which then invalidates the selector.
     */
    private boolean streamResetRequired;
    private long sampleOffsetUs = 0;
    private TheoTrackSelection trackSelection;

    // Constructor

    public TrackWrapper(String trackId, int trackType, TrackGroup trackGroup, TheoTrackSelector trackSelector) {
        this.trackId = trackId;
        this.trackType = trackType;
        this.trackGroup = trackGroup;
        this.trackSelector = trackSelector;

        this.activeFormatIndex = -1;
        this.initializerSegments = new HashMap<>();
        this.streamResetRequired = false;

        // The selector can see this track from construction until unload removes it.
        trackSelector.addTrack(this);
    }

    // Getters & Setters

    private Format getActiveFormat() {
        int formatIndex = getActiveFormatIndex();
        return trackGroup.getFormat(formatIndex);
    }

    /**
     * Returns null if no initializer was appended for the active format.
     */
    private ArrayBufferRef getActiveInitializer() {
        int formatIndex = getActiveFormatIndex();
        return initializerSegments.get(formatIndex);
    }

    public int getActiveFormatIndex() {
        Assert.expression(activeFormatIndex != -1);
        return activeFormatIndex;
    }

    /**
     * Needs a sample stream; it is not asserted here.
     */
    public List<TimeRange> getBuffered() {
        return sampleStream.getChunkSource().getTimeLineData();
    }

    public long getSampleOffsetUs() {
        return sampleOffsetUs;
    }

    public TrackGroup getTrackGroup() {
        return trackGroup;
    }

    public String getTrackId() {
        return trackId;
    }

    public TheoTrackSelection getTrackSelection() {
        return trackSelection;
    }

    public int getTrackType() {
        return trackType;
    }

    // Methods

    public void append(ArrayBufferRef segmentDataRef, TimeRange time, boolean endOfStream) {
        Assert.expression(isPrepared());

        Format activeFormat = getActiveFormat();
        ArrayBufferRef initializerRef = getActiveInitializer();
        TheoSegment theoSegment = new TheoSegment(segmentDataRef, time, activeFormat, initializerRef, sampleOffsetUs, endOfStream);
        this.sampleStream.getChunkSource().append(theoSegment);

        SegmentStorage segmentStorage = SegmentStorage.getSegmentStorage(segmentDataRef);
        segmentStorage.onSegmentAppendToTrack(segmentDataRef);
    }

    public void appendInitializer(ArrayBufferRef initializerRef) {
        Assert.expression(isPrepared());

        // Replaces the initializer for the active format. The new reference is registered before
        // the old one is released.
        ArrayBufferRef previousInitializerRef = initializerSegments.put(getActiveFormatIndex(), initializerRef);

        SegmentStorage segmentStorage = SegmentStorage.getSegmentStorage(initializerRef);
        segmentStorage.onSegmentAppendToTrack(initializerRef);
        if (previousInitializerRef != null) {
            SegmentStorage.getSegmentStorage(previousInitializerRef).onSegmentRemovedFromTrack(previousInitializerRef);
        }
    }

    public void endOfStream() {
        Assert.expression(isPrepared());
        this.sampleStream.getChunkSource().tagEndOfStream();
    }

    public boolean hasTrackGroup(TrackGroup trackGroup) {
        return this.trackGroup.equals(trackGroup);
    }

    private boolean isPrepared() {
        return sampleStream != null;
    }

    /**
     * Only the segments that the chunk source reports as removed for the range have their storage
     * released.
     */
    public void remove(TimeRange time) {
        Assert.expression(isPrepared());
        for (TheoSegment theoSegment : this.sampleStream.getChunkSource().remove(time)) {
            removeSegmentFile(theoSegment);
        }
    }

    /**
     * Segments are released while the chunk source still lists them, before its own resetData
     * runs. Without a stream, only the reset flag changes.
     */
    public void resetData() {
        streamResetRequired = true;
        removeSegments();
        if (isPrepared()) {
            sampleStream.getChunkSource().resetData();
        }
    }

    public void setSampleOffsetUs(long sampleOffsetUs) {
        this.sampleOffsetUs = sampleOffsetUs;
    }

    /**
     * After unload no stream is set, so append, appendInitializer, remove and endOfStream fail
     * their assertion.
     */
    public void unload() {
        resetData();
        removeInitializationSegments();
        trackSelector.removeTrack(this);
        if (isPrepared()) {
            sampleStream.getChunkSource().unload();
            sampleStream.release();
            this.sampleStream = null;
        }
    }

    private void removeInitializationSegments() {
        for (ArrayBufferRef initializerRef : this.initializerSegments.values()) {
            SegmentStorage.getSegmentStorage(initializerRef).onSegmentRemovedFromTrack(initializerRef);
        }
        this.initializerSegments.clear();
    }

    private void removeOnlineSegmentFiles(Collection<TheoSegment> theoSegments) {
        for (TheoSegment theoSegment : theoSegments) {
            removeSegmentFile(theoSegment);
        }
    }

    private void removeSegmentFile(TheoSegment theoSegment) {
        SegmentStorage segmentStorage = SegmentStorage.getSegmentStorage(theoSegment.getDataRef());
        segmentStorage.onSegmentRemovedFromTrack(theoSegment.getDataRef());
    }

    private void removeSegments() {
        if (sampleStream == null) {
            return;
        }
        removeOnlineSegmentFiles(sampleStream.getChunkSource().getSegments());
    }

    public void setSampleStream(ChunkSampleStream<TheoChunkSource> stream) {
        this.sampleStream = stream;
    }

    public void setTrackSelection(TheoTrackSelection trackSelection) {
        this.trackSelection = trackSelection;
    }

    /**
     * Example: after resetData, switchQuality(f) sets the index, clears the flag and makes the
     * selector rebuild streams. A second call with no reset between only changes the index used by
     * later appends.
     */
    public void switchQuality(Format format) {
        // Switch immediately
        this.activeFormatIndex = ExoUtils.findFormatIndexOf(trackGroup, format);

        if (streamResetRequired) {
            streamResetRequired = false;
            trackSelector.doHardQualitySwitch();
        }
    }

}
