/*
 * Exposes a single-period timeline and a SegmentMediaPeriod over the tracks added with addTrack.
 * prepareSource publishes a timeline with the duration set so far, and setDuration publishes a new
 * one whenever the value changes. Both go through refreshSourceInfo, which reaches a listener only
 * between prepareSource and releaseSource. update lets outside code restart loading on the most
 * recently created period.
 */
package com.valsafen.android.internal.playback2;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.exoplayer2.ExoPlayer;
import com.valsafen.exoplayer2.source.MediaPeriod;
import com.valsafen.exoplayer2.source.MediaSource;
import com.valsafen.exoplayer2.source.MediaSourceEventListener;
import com.valsafen.exoplayer2.source.SinglePeriodTimeline;
import com.valsafen.exoplayer2.upstream.Allocator;
import com.valsafen.exoplayer2.util.Assertions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SegmentMediaSource implements MediaSource {

    public final static class Factory
    {
        private final SegmentChunkSource.Factory chunkSourceFactory;

        public Factory(SegmentChunkSource.Factory chunkSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
        }

        public SegmentMediaSource createTheoMediaSource() {
            return new SegmentMediaSource(chunkSourceFactory, null, null);
        }
    }

    private static String TAG = "TheoMediaSource";

    private final MediaSourceEventListener.EventDispatcher eventDispatcher;
    private final List<TrackWrapper> trackWrappers;
    private final SegmentChunkSource.Factory chunkSourceFactory;

    /**
     * -1 means no duration has been set; prepareSource then publishes a duration of zero.
     */
    private long durationUs = -1L;
    private @Nullable Listener sourceListener;
    private @Nullable
    SegmentMediaPeriod mediaPeriod;
    private @Nullable TrackSelectedCallback trackSelectedCallback;

    private SegmentMediaSource(SegmentChunkSource.Factory chunkSourceFactory, Handler eventHandler, MediaSourceEventListener eventListener)
    {
        this.chunkSourceFactory = chunkSourceFactory;
        this.eventDispatcher = new MediaSourceEventListener.EventDispatcher(eventHandler, eventListener);
        this.trackWrappers = new ArrayList<>();
    }

    public void addTrack(@NonNull TrackWrapper trackWrapper)
    {
        this.trackWrappers.add(trackWrapper);
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, Listener sourceListener)
    {
        this.sourceListener = sourceListener;
        // The first timeline has zero duration and no manifest, unless a duration was already set.
        // setDuration publishes the real duration later.
        if (this.durationUs == -1L) {
            refreshSourceInfo(0, false);
        } else {
            refreshSourceInfo(this.durationUs, true);
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException
    {
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator)
    {
        // Only period index 0 exists, matching the single-period timeline.
        Assertions.checkArgument(id.periodIndex == 0);
        // The period shares the trackWrappers list, so tracks added before its prepare appear in
        // its groups; the callback is the one set at this moment.
        mediaPeriod = new SegmentMediaPeriod(this.chunkSourceFactory, this.eventDispatcher, allocator, trackWrappers, trackSelectedCallback);
        return mediaPeriod;
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod)
    {
        ((SegmentMediaPeriod) mediaPeriod).release();
    }

    @Override
    public void releaseSource()
    {
        // Without a listener refreshSourceInfo publishes nothing; durationUs is kept for a later
        // prepareSource.
        this.sourceListener = null;
    }

    public void setDuration(long durationUs)
    {
        if (this.durationUs == durationUs) {
            return;
        }

        // Published before it is stored. For example, setDuration(10000000) before prepareSource
        // reaches no listener, but prepareSource then publishes 10 s with TAG as manifest.
        refreshSourceInfo(durationUs, true);
        this.durationUs = durationUs;
    }

    public void setTrackSelectedCallback(TrackSelectedCallback trackSelectedCallback) {
        this.trackSelectedCallback = trackSelectedCallback;
    }

    public void update()
    {
        mediaPeriod.onContinueLoadingRequested(null);
    }

    private void refreshSourceInfo(long durationUs, boolean isDynamic)
    {
        // The second argument marks the timeline seekable; isDynamic only chooses between TAG and
        // null as the manifest.
        SinglePeriodTimeline timeline = new SinglePeriodTimeline(durationUs, true);
        Listener sourceListener = this.sourceListener;
        if (sourceListener != null) {
            sourceListener.onSourceInfoRefreshed(this, timeline, isDynamic ? TAG : null);
        }
    }
}
