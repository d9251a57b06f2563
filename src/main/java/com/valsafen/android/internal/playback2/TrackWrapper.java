/*
 * Binds one track group to a chunk sample stream and feeds media segments into it. Callers set a
 * sample stream and choose a quality with switchQuality, which sets the active format index.
 * append and appendInitializer then tag data with that format and its initializer and register it
 * with SegmentStorage. remove, resetData and unload drop segments and report each one to
 * SegmentStorage. The wrapper registers with a shared WrapperTrackSelector when constructed and
 * deregisters on unload; the selector reads its active format index.
 */
package com.valsafen.android.internal.playback2;

import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.source.TrackGroup;
import com.valsafen.exoplayer2.source.chunk.ChunkSampleStream;

import com.valsafen.android.internal.playerutil.CacheReference;
import com.valsafen.android.internal.playerutils.Assertions2;
import com.valsafen.android.internal.playerutils.TimeRange2;
import com.valsafen.android.internal.playerutils.TrackUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class TrackWrapper {

  /**
   * Determines whether the TrackWrapper requires a reset of the stream
   * This is the case in unload or resetData
   **/
  private boolean streamResetRequired;

  private  final String trackId;

  private final TrackGroup trackGroup;

  private final WrapperTrackSelector trackSelector;

  private ChunkSampleStream<SegmentChunkSource> sampleStream;

  /**
   * Maps a format index to the initializer appended while that format was active; resetData keeps
   * these entries and only unload clears them.
   */
  private HashMap<Integer, CacheReference> initializerSegments;

  private final int trackType;

  /**
   * Copied into each Segment that append creates, so a change affects only segments appended
   * afterwards.
   */
  private long sampleOffsetUs = 0;

  /**
   * -1 until the first switchQuality; getActiveFormatIndex asserts against it, so append and
   * appendInitializer need a quality chosen first.
   */
  private int activeFormatIndex;

  private SegmentTrackSelection trackSelection;

  public TrackWrapper(
          String trackId,
          int trackType,
          TrackGroup trackGroup,
          WrapperTrackSelector trackSelector) {
    this.trackId = trackId;
    this.trackType = trackType;
    this.trackGroup = trackGroup;
    this.trackSelector = trackSelector;
    this.activeFormatIndex = -1;
    this.initializerSegments = new HashMap<>();
    this.streamResetRequired = false;
    // The selector reads getActiveFormatIndex from registered wrappers, so a selection pass
    // expects switchQuality to have run.
    trackSelector.addTrackWrapper(this);

  }

  /**
   * Null when no initializer was appended for the current format; append passes that null into the
   * Segment as is.
   */
  private CacheReference getInitializerSegment() {
    int activeFormatIndex = getActiveFormatIndex();
    return this.initializerSegments.get(activeFormatIndex);
  }

  private void releaseChunkSegments() {
    if (sampleStream == null) {
      return;
    }
    SegmentChunkSource chunkSource = (SegmentChunkSource) sampleStream.getChunkSource();
    Collection<Segment> segments = chunkSource.getSegments();
    removeSegmentsFromTrack(segments);
  }

  public void setSampleStream(ChunkSampleStream<SegmentChunkSource> sampleStream) {
    this.sampleStream = sampleStream;
  }

  public void append(CacheReference cacheRef, TimeRange2 timeRange, boolean keyframe) {
    Assertions2.expression(this.hasSampleStream());

    Format format = getActiveFormat();
    CacheReference initializerSegment = getInitializerSegment();
    Segment segment = new Segment(cacheRef, timeRange, format, initializerSegment, this.sampleOffsetUs, keyframe);
    ((SegmentChunkSource) this.sampleStream.getChunkSource()).append(segment);
    SegmentStorage.getSegmentStorage(cacheRef).store(cacheRef);
  }

  public void appendInitializer(CacheReference cacheRef){
    Assertions2.expression(this.hasSampleStream());
    this.initializerSegments.put(getActiveFormatIndex(), cacheRef);
    SegmentStorage.getSegmentStorage(cacheRef).store(cacheRef);
  }

  public int getActiveFormatIndex() {
    Assertions2.expression(this.activeFormatIndex != -1);
    return this.activeFormatIndex;
  }

  public void endOfStream() {
    Assertions2.expression(this.hasSampleStream());
    SegmentChunkSource segmentChunkSource = (SegmentChunkSource) this.sampleStream.getChunkSource();
    segmentChunkSource.markEndOfStream();
  }

  public void remove(TimeRange2 removeRange) {
    Assertions2.expression(this.hasSampleStream());
    SegmentChunkSource segmentChunkSource = (SegmentChunkSource) this.sampleStream.getChunkSource();
    Collection<Segment> removed = segmentChunkSource.remove(removeRange);
    removeSegmentsFromTrack(removed);
  }

  /**
   * The flag makes the next switchQuality ask the selector to reselect. releaseChunkSegments reads
   * segments from the chunk source, so it runs before clear.
   */
  public void resetData() {
    this.streamResetRequired = true;
    releaseChunkSegments();
    if (this.sampleStream != null) {
      ((SegmentChunkSource) this.sampleStream.getChunkSource()).clear();
    }
  }

  public void switchQuality(Format quality) {
    // after a stream reset the track selection has to be redone
    this.activeFormatIndex = TrackUtils.findFormatIndexOf(this.trackGroup, quality);
    // The flag is reset before invalidating, so only the first switch after a reset triggers
    // reselection; other switches only change the index.
    if(this.streamResetRequired){
      this.streamResetRequired = false;
      trackSelector.invalidateTracks();
    }
  }

  /**
   * resetData needs the sample stream, so it runs before the stream is released and nulled;
   * afterwards append, remove and endOfStream fail their assertions.
   */
  public void unload() {
    this.resetData();
    clearInitializerSegments();
    this.trackSelector.removeTrackWrapper(this);
    if(this.sampleStream != null) {
      ((SegmentChunkSource) this.sampleStream.getChunkSource()).unload();
      this.sampleStream.release();
      this.sampleStream = null;
    }
  }

  public boolean isSameTrackGroup(TrackGroup trackGroup){
    return this.trackGroup.equals(trackGroup);
  }

  public void setTrackSelection(SegmentTrackSelection trackSelection) {
    this.trackSelection = trackSelection;
  }

  private Format getActiveFormat(){
    int activeFormatIndex = getActiveFormatIndex();
    Format activeFormat = this.trackGroup.getFormat(activeFormatIndex);
    return activeFormat;
  }

  private void removeSegmentsFromTrack(Collection<Segment> segments) {
    for (Segment segment : segments) {
      SegmentStorage.getSegmentStorage(segment.getDataRef()).onSegmentRemovedFromTrack(segment.getDataRef());
    }
  }

  private boolean hasSampleStream() {
    return this.sampleStream != null;
  }

  private void clearInitializerSegments() {
    this.initializerSegments.clear();
  }

  public TrackGroup getTrackGroup() {
    return trackGroup;
  }


  /**
   * Requires a sample stream to be set; the ranges come straight from the chunk source.
   */
  public List<TimeRange2> getBuffered() {
    return ((SegmentChunkSource) this.sampleStream.getChunkSource()).getTimeRanges();
  }

  public long getSampleOffsetUs() {
    return sampleOffsetUs;
  }

  public String getTrackId() {
    return trackId;
  }

  public SegmentTrackSelection getTrackSelection() {
    return trackSelection;
  }

  public int getTrackType() {
    return trackType;
  }

  public void setSampleOffsetUs(long sampleOffsetUs) {
    this.sampleOffsetUs = sampleOffsetUs;
  }
}
