/*
 * Bridge-facing side of a content player. It adds string and number forms of ContentPlayer state
 * (JSON source and config, a preload string, epoch program time, a numeric ready state),
 * Callback-based overloads of setSource, reset, play and destroy, and getters for track, metrics
 * and ABR bridges. initJs receives the player configuration and media container. Media events are
 * pushed back to one EventsListener.
 */
package com.valsafen.android.core.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.core.player.abr.AbrControllerBridge;
import com.valsafen.android.core.player.configuration.PlayerConfiguration;
import com.valsafen.android.core.player.metrics.MetricsBridge;
import com.valsafen.android.core.player.track.MediaPlayerContainer;
import com.valsafen.android.core.player.track.MediaTrackListBridge;
import com.valsafen.android.core.player.track.texttrack.TextTrackListBridge;

public interface CoreContentPlayer extends ContentPlayer {

    /**
     * Receives the player's media events with raw numeric values, plus internal and
     * content-protection events.
     */
    interface EventsListener{
        void onCanPlay();
        void onCanPlayThrough();
        void onDurationChange(double duration);
        void onEnded();
        void onError(int errorType, String errorMessage);
        void onLoadStart();
        void onLoadedData();
        void onLoadedMetadata();
        void onPause();
        void onPlay();
        void onPlaying();
        void onProgress();
        void onRateChange(double rate);

        /**
         * readyState is passed as an int, the same form getReadyStateNum returns.
         */
        void onReadyStateChange(double currentTime, int readyState);

        void onResize(int videoWidth, int videoHeight);
        void onSeeked(double currentTime);
        void onSeeking(double currentTime);
        void onTimeUpdate(double currentTime);
        void onVolumeChange(double volume, boolean mute);
        void onWaiting();

        // internal events
        void onNoSupportedRepresentationFound();

        void onSegmentNotFound(double time, String uri, int timeout);

        // content protection events
        void onMediaEncrypted(String id, String type);

        void onContentProtectionError(int code, String message, String systemCode, int type, String severity, String message1, int code1);

        void onContentProtectionSuccess();
    }

    String getPreloadString();

    void setPreloadString(String preload);

    /**
     * Boxed Long, so the getter can return null, while the setter takes a primitive long.
     */
    Long getCurrentProgramDateTimeEpoch();

    void setCurrentProgramDateTimeEpoch(long epochTime);


    /**
     * These return this package's TimeRanges, unlike the api TimeRanges getters inherited from
     * ContentPlayer.
     */
    TimeRanges getPlayedBridge();

    TimeRanges getSeekableBridge();

    TimeRanges getBufferedBridge();

    void initJs(PlayerConfiguration playerConfiguration, MediaPlayerContainer mediaPlayerContainer);

    /**
     * Overloads ContentPlayer.setSource. Java picks the overload from argument types, so when the
     * first two arguments are null literals, the third one's type (Callback or DoneCallback)
     * decides.
     */
    void setSource(@Nullable String sourceJson, @Nullable String configJson, @NonNull Callback voidCallback);

    void setEventsListener(EventsListener eventsListener);

    int getReadyStateNum();

    void reset(@NonNull Callback queryCallback);

    void play(@NonNull Callback callback);

    void destroy(@NonNull Callback queryBooleanCallback);

    MediaTrackListBridge getAudioTrackListBridge();

    MediaTrackListBridge getVideoTrackListBridge();

    TextTrackListBridge getTextTrackListBridge();

    MetricsBridge getMetricsBridge();

    AbrControllerBridge getAbrControllerBridge();
}
