/*
 * Gives scripts a handle on one audio or video TrackWrapper of a SegmentMediaSource. Segment data
 * arrives as serialized cache references with microsecond time ranges. append and endOfStream
 * update the media source after changing the track, while appendInitializer and remove do not. The
 * track type decides whether format JSON is read as video or audio, and the ended flag follows end
 * of stream until reset.
 */
package com.valsafen.android.internal.exobridge;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.valsafen.android.internal.playerutil.CacheReference;
import com.valsafen.android.internal.playback2.AudioFormatSpec;
import com.valsafen.android.internal.playback2.MediaFormatInfo;
import com.valsafen.android.internal.playback2.SegmentMediaSource;
import com.valsafen.android.internal.playback2.TrackWrapper;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.playerutils.TimeRange2;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.Format;

public class SourceBufferBridge {

    private static final String TAG = "ExoSourceBuffer";

    private final TrackWrapper trackWrapper;
    private final SegmentMediaSource theoMediaSource;
    private boolean ended;

    public SourceBufferBridge(TrackWrapper trackWrapper, SegmentMediaSource theoMediaSource) {
        this.trackWrapper = trackWrapper;
        this.theoMediaSource = theoMediaSource;
        this.ended = false;
    }

    @JavascriptInterface
    public void append(String cacheReferenceSerialized, long timeRangeStartInUs, long timeRangeEndInUs, boolean forceDiscontinuity) {
        try {
            CacheReference reference = CacheReference.fromJson(cacheReferenceSerialized);
            // Start and end are given in microseconds.
            TimeRange2 timeRange = TimeRange2.fromMicroSeconds(timeRangeStartInUs, timeRangeEndInUs);
            this.trackWrapper.append(reference, timeRange, forceDiscontinuity);
            // Every append is followed by an update of the media source.
            this.theoMediaSource.update();
        } catch (Exception e) {
            throw e;
        }
    }

    @JavascriptInterface
    public void appendInitializer(String cacheReferenceSerialized) {
        try {
            CacheReference reference = CacheReference.fromJson(cacheReferenceSerialized);
            this.trackWrapper.appendInitializer(reference);
        } finally {
        }
    }

    @JavascriptInterface
    public void endOfStream() {
        // The track ends first, then the flag is set and the source is updated.
        this.trackWrapper.endOfStream();
        this.ended = true;
        this.theoMediaSource.update();
    }

    @JavascriptInterface
    public void remove(long timeRangeStartInUs, long timeRangeEndInUs) {
        try {
            TimeRange2 timeRange = TimeRange2.fromMicroSeconds(timeRangeStartInUs, timeRangeEndInUs);
            this.trackWrapper.remove(timeRange);
        } catch (Exception e) {
            throw e;
        }
    }

    @JavascriptInterface
    public void reset() {
        trackWrapper.resetData();
        // After a reset, isEnded returns false until endOfStream is called again.
        this.ended = false;
    }

    @JavascriptInterface
    public void setActiveFormat(String formatJson) {
        Format currentFormat = null;
        String id = trackWrapper.getTrackId();
        // Video tracks parse the JSON as MediaFormatInfo, all others as AudioFormatSpec; both tag
        // the Format with this track's id before the quality switch.
        currentFormat = isVideoTrack() ?
                new Gson().fromJson(formatJson, MediaFormatInfo.class).toExoFormat(id) :
                new Gson().fromJson(formatJson, AudioFormatSpec.class).toExoFormat(id);
        trackWrapper.switchQuality(currentFormat);
    }

    private boolean isVideoTrack() {
        return trackWrapper.getTrackType() == C.TRACK_TYPE_VIDEO;
    }

    @JavascriptInterface
    public String buffered() {
        // The buffered ranges go back to the script as a JSON string.
        return ValsaFenSerializer.toJson(trackWrapper.getBuffered());
    }

    @JavascriptInterface
    public long getTimestampOffsetInUs() {
        // Returns the stored sample offset as it is, with no sign flip back.
        return this.trackWrapper.getSampleOffsetUs();
    }

    @JavascriptInterface
    public boolean isEnded() {
        return ended;
    }

    @JavascriptInterface
    public void setTimestampOffsetInUs(long timestampOffsetInUs) {
        // The sign is flipped on the way in: passing 2000000 stores -2000000, and
        // getTimestampOffsetInUs then returns -2000000.
        this.trackWrapper.setSampleOffsetUs(-timestampOffsetInUs);
    }

    @JavascriptInterface
    public void unload() {
        this.trackWrapper.unload();
    }
}
