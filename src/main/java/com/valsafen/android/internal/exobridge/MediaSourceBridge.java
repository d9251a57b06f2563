/*
 * Lets WebView scripts drive a SegmentMediaSource: they add audio or video buffers, prepare the
 * player, signal end of stream and unload. Adding a buffer parses a JSON list of format
 * descriptions into ExoPlayer Formats, groups them into one TrackGroup inside a TrackWrapper bound
 * to the player's track selector, registers it with the source and returns a SourceBufferBridge
 * for appending data. prepare and retryMediaSource install a TrackSelectedCallback that answers
 * the script through the callback handler, using the given id, once sample streams are
 * initialised.
 */
package com.valsafen.android.internal.exobridge;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.valsafen.android.internal.callback.CallbackHandler;
import com.valsafen.android.internal.playback2.AudioFormatSpec;
import com.valsafen.android.internal.playback2.CustomExoPlayer;
import com.valsafen.android.internal.playback2.MediaFormatInfo;
import com.valsafen.android.internal.playback2.SegmentMediaSource;
import com.valsafen.android.internal.playback2.TrackSelectedCallback;
import com.valsafen.android.internal.playback2.TrackWrapper;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.source.TrackGroup;

import java.util.ArrayList;
import java.util.List;

public class MediaSourceBridge {

    private CallbackHandler exoJSCallbackHandler;
    private final SegmentMediaSource mediaSource;
    /**
     * Keeps every buffer made here so that endOfStream and unload can reach all of them; the
     * initial capacity of two fits one audio and one video buffer, and the list grows if more are
     * added.
     */
    private final List<SourceBufferBridge> sourceBuffers;

    private final CustomExoPlayer player;
    /**
     * Chooses between handing the source to the player and only reselecting tracks; nothing here
     * sets it back to false, so after the first prepare every later one reselects.
     */
    private boolean prepared;
    private boolean ended;

    public MediaSourceBridge(SegmentMediaSource mediaSource,
                             CustomExoPlayer player,
                             CallbackHandler exoJSCallbackHandler) {
        this.mediaSource = mediaSource;
        this.player = player;
        this.exoJSCallbackHandler = exoJSCallbackHandler;
        this.sourceBuffers = new ArrayList<>(2);
        this.prepared = false;
        this.ended = false;
    }

    @JavascriptInterface
    public SourceBufferBridge addAudioSourceBuffer(String id, String contentType) {
        // Every JSON entry becomes one Format tagged with id, and all of them share a single
        // TrackGroup, so the track selector chooses among them.
        Format[] formats = toAudioFormats(id, contentType);
        final TrackGroup trackGroup = new TrackGroup(formats);
        TrackWrapper trackWrapper = new TrackWrapper(id, C.TRACK_TYPE_AUDIO, trackGroup, player.getTrackSelector());
        SourceBufferBridge sourceBuffer = new SourceBufferBridge(trackWrapper, mediaSource);
        mediaSource.addTrack(trackWrapper);
        sourceBuffers.add(sourceBuffer);
        return sourceBuffer;
    }

    @JavascriptInterface
    public SourceBufferBridge addVideoSourceBuffer(String id, String contentType) {
        // Same flow as addAudioSourceBuffer, but the entries are parsed as MediaFormatInfo and the
        // track is typed as video.
        Format[] formats = toVideoFormats(id, contentType);
        final TrackGroup trackGroup = new TrackGroup(formats);
        TrackWrapper trackWrapper = new TrackWrapper(id, C.TRACK_TYPE_VIDEO, trackGroup, player.getTrackSelector());
        SourceBufferBridge sourceBuffer = new SourceBufferBridge(trackWrapper, mediaSource);
        mediaSource.addTrack(trackWrapper);
        sourceBuffers.add(sourceBuffer);
        return sourceBuffer;
    }

    @JavascriptInterface
    public void endOfStream(final long newDurationInUs) {
        // Sets the duration before any buffer ends, so when each buffer's endOfStream updates the
        // source, the final length is already in place.
        mediaSource.setDuration(newDurationInUs);
        for (SourceBufferBridge sourceBuffer : sourceBuffers) {
            sourceBuffer.endOfStream();
        }
        ended = true;
    }

    @JavascriptInterface
    public void prepare(final long durationUs, final int callbackId) {
        // set callback to be called later on
        mediaSource.setTrackSelectedCallback(new TrackSelectedCallback() {
            @Override
            public void onSampleStreamsInitialised() {
                getExoJSCallbackHandler(MediaSourceBridge.this).handle(callbackId);
                getMediaSource(MediaSourceBridge.this).setDuration(durationUs);
            }
        });
        if (!this.prepared) {
            this.player.prepare(mediaSource, false, true);
            this.prepared = true;
        } else {
            this.player.getTrackSelector().reselect();
        }
    }

    @JavascriptInterface
    public void retryMediaSource(final int callbackId) {
        // set callback to be called later on
        mediaSource.setTrackSelectedCallback(new TrackSelectedCallback() {
            @Override
            public void onSampleStreamsInitialised() {
                getExoJSCallbackHandler(MediaSourceBridge.this).handle(callbackId);
            }
        });
        this.player.prepare(mediaSource, false, false);
    }

    @JavascriptInterface
    public void unload() {
        // The source is released first and then each track is unloaded; the list is emptied so a
        // later endOfStream reaches no old buffers, while prepared and ended keep their values.
        mediaSource.releaseSource();
        for (SourceBufferBridge sourceBuffer : sourceBuffers) {
            sourceBuffer.unload();
        }
        sourceBuffers.clear();
    }

    private Format[] toAudioFormats(String id, String contentType) {
        // The output keeps the input order: for two JSON entries, formats[0] and formats[1] come
        // from entries 0 and 1, both tagged with the same id.
        AudioFormatSpec[] mediaFormatInfos = new Gson().fromJson(contentType, AudioFormatSpec[].class);
        final Format[] formats = new Format[mediaFormatInfos.length];
        for (int i = 0; i < formats.length; i++) {
            Format format = mediaFormatInfos[i].toExoFormat(id);
            formats[i] = format;
        }
        return formats;
    }

    private Format[] toVideoFormats(String id, String contentType) {
        MediaFormatInfo[] mediaFormatInfos = new Gson().fromJson(contentType, MediaFormatInfo[].class);
        final Format[] formats = new Format[mediaFormatInfos.length];
        for (int i = 0; i < formats.length; i++) {
            Format format = mediaFormatInfos[i].toExoFormat(id);
            formats[i] = format;
        }
        return formats;
    }

    @JavascriptInterface
    public boolean isEnded() {
        return ended;
    }

    private static CallbackHandler getExoJSCallbackHandler(MediaSourceBridge instance) {
        return instance.exoJSCallbackHandler;
    }

    private static SegmentMediaSource getMediaSource(MediaSourceBridge instance) {
        return instance.mediaSource;
    }
}
