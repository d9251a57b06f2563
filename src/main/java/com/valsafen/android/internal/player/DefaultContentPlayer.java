/*
 * Adapts a core playback bridge to the Android player API. The constructor builds a
 * CoreContentPlayerBridge, initialises it with settings taken from the ValsaFenConfig and
 * registers this object as its events listener. It then wraps the bridge's text, video and audio
 * track lists, metrics and ABR sub-bridges. Each core callback (the on* methods) becomes a
 * timestamped PlayerEvent sent through the shared HandlerEventDispatcher, and most of them read
 * the current time from the bridge at that moment. Playback getters and setters forward to the
 * bridge, while view, size and aspect-ratio calls go to the AspectRatioViewSwitcher. The only
 * mutable local state is the last error message and the last play callback.
 */
package com.valsafen.android.internal.player;

import android.content.Context;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.error.ContentProtectionException;
import com.valsafen.android.api.error.ErrorCode;
import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.AspectRatio;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.RenderingTarget;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.core.player.Callback;
import com.valsafen.android.core.player.ContentPlayer;
import com.valsafen.android.core.player.CoreContentPlayer;
import com.valsafen.android.core.player.configuration.PlayerConfiguration;
import com.valsafen.android.core.player.track.MediaPlayerContainer;
import com.valsafen.android.core.sbggen.player.CoreContentPlayerBridge;
import com.valsafen.android.internal.AspectRatioHelper;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.events3.HandlerEventDispatcher;
import com.valsafen.android.internal.abr2.BridgedAbr;
import com.valsafen.android.internal.trackbridge.AudioTrackListSync;
import com.valsafen.android.internal.trackbridge.VideoTrackListAdapter;
import com.valsafen.android.internal.metrics2.BridgedMetrics;
import com.valsafen.android.internal.playerevents.CanPlayEventImpl;
import com.valsafen.android.internal.playerevents.CanPlayThroughEventImpl;
import com.valsafen.android.internal.playerevents.ContentProtectionErrorEventImpl;
import com.valsafen.android.internal.playerevents.ContentProtectionSuccessEventImpl;
import com.valsafen.android.internal.playerevents.DurationChangeEventImpl;
import com.valsafen.android.internal.playerevents.EndedEvent2;
import com.valsafen.android.internal.playerevents.ErrorEvent2;
import com.valsafen.android.internal.playerevents.LoadStartEvent2;
import com.valsafen.android.internal.playerevents.LoadedDataEvent2;
import com.valsafen.android.internal.playerevents.LoadedMetadataEvent2;
import com.valsafen.android.internal.playerevents.MediaEncryptedEvent2;
import com.valsafen.android.internal.playerevents.NoSupportedRepresentationFoundEvent2;
import com.valsafen.android.internal.playerevents.PauseEvent2;
import com.valsafen.android.internal.playerevents.PlayEvent2;
import com.valsafen.android.internal.playerevents.PlayingEvent2;
import com.valsafen.android.internal.playerevents.ProgressEvent2;
import com.valsafen.android.internal.playerevents.RateChangeEvent2;
import com.valsafen.android.internal.playerevents.ReadyStateChangeEvent2;
import com.valsafen.android.internal.playerevents.ResizeEvent2;
import com.valsafen.android.internal.playerevents.SeekedEvent2;
import com.valsafen.android.internal.playerevents.SeekingEvent2;
import com.valsafen.android.internal.playerevents.SegmentNotFoundEventImpl;
import com.valsafen.android.internal.playerevents.SourceChangeEventImpl;
import com.valsafen.android.internal.playerevents.TimeUpdateEventImpl;
import com.valsafen.android.internal.playerevents.VolumeChangeEventImpl;
import com.valsafen.android.internal.playerevents.WaitingEventImpl;
import com.valsafen.android.internal.texttrackbridge.TextTrackListBridgeAdapter;
import com.valsafen.android.internal.tracklist.AudioMediaTrackList;
import com.valsafen.android.internal.tracklist.VideoMediaTrackList;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.texttracklist.ObservableTextTrackList;
import com.valsafen.android.internal.view.AspectRatioViewSwitcher;
import com.valsafen.android.internal.timerange.TimeRangeList;

import java.util.Date;

/**
 * Acts both as the player exposed to callers and as the CoreContentPlayer.EventsListener the
 * bridge reports to, so one instance joins the outgoing commands and the incoming notifications.
 */
public class DefaultContentPlayer implements MediaPlayerContainer, ContentPlayer, CoreContentPlayer.EventsListener {
   /**
    * Message from the most recent onError; it is null until an error arrives and is set back to
    * null when reset is called.
    */
   @Nullable
   private String error = null;
   /**
    * Most recent internal callback handed to the bridge by play; each call to play replaces it.
    */
   private Callback<String> playCallback;
   @NonNull
   private final CoreContentPlayerBridge coreContentPlayerBridge;
   @NonNull
   private final HandlerEventDispatcher<PlayerEvent> eventDispatcher;
   @NonNull
   private final AspectRatioViewSwitcher viewsHolder;
   @NonNull
   private final TextTrackListBridgeAdapter textTrackListAdapter;
   @NonNull
   private final VideoTrackListAdapter videoTrackListAdapter;
   @NonNull
   private final AudioTrackListSync audioTrackListAdapter;
   @NonNull
   private final Metrics metrics;
   @NonNull
   private final Abr abr;

   /**
    * The bridge must exist before anything else, because the view switcher takes the bridge itself
    * and every adapter takes one of its sub-bridges; those sub-bridges are only fetched after
    * initJs has run.
    */
   public DefaultContentPlayer(Context context, ValsaFenConfig configuration, HandlerEventDispatcher<PlayerEvent> eventDispatcher, ObservableTextTrackList textTrackList, VideoMediaTrackList videoTrackList, AudioMediaTrackList audioTrackList) {
      this.eventDispatcher = eventDispatcher;
      this.coreContentPlayerBridge = new CoreContentPlayerBridge();
      this.viewsHolder = new AspectRatioViewSwitcher(context, this.coreContentPlayerBridge);
      // Only the live offset and the network configuration from the ValsaFenConfig reach the core;
      // this player is also passed in as the second argument.
      this.coreContentPlayerBridge.initJs(new PlayerConfiguration(configuration.getLiveOffset(), configuration.getNetworkConfiguration()), this);
      this.coreContentPlayerBridge.setEventsListener(this);
      this.textTrackListAdapter = new TextTrackListBridgeAdapter(this.coreContentPlayerBridge.getTextTrackListBridge(), textTrackList);
      this.videoTrackListAdapter = new VideoTrackListAdapter(this.coreContentPlayerBridge.getVideoTrackListBridge(), videoTrackList);
      this.audioTrackListAdapter = new AudioTrackListSync(this.coreContentPlayerBridge.getAudioTrackListBridge(), audioTrackList);
      this.metrics = new BridgedMetrics(this.coreContentPlayerBridge.getMetricsBridge());
      this.abr = new BridgedAbr(this.coreContentPlayerBridge.getAbrControllerBridge());
   }

   @Override
   public Date getCurrentProgramDateTime() {
      Long epochTime = this.coreContentPlayerBridge.getCurrentProgramDateTimeEpoch();
      // The bridge may report no epoch, and then null is returned; otherwise the value is read as
      // milliseconds, so 1000 gives a Date one second after the Unix epoch.
      return epochTime != null ? new Date(epochTime) : null;
   }

   @Override
   public void onCanPlay() {
      // Like most handlers here, the event carries the wall-clock time of dispatch and a current
      // time read from the bridge at that moment, not a value sent by the core.
      CanPlayEventImpl canPlayEvent = new CanPlayEventImpl(PlayerEventTypes.CANPLAY, new Date(), this.getCurrentTime());
      this.eventDispatcher.dispatchEvent(canPlayEvent);
   }

   @Override
   public void onCanPlayThrough() {
      CanPlayThroughEventImpl canPlayThroughEvent = new CanPlayThroughEventImpl(PlayerEventTypes.CANPLAYTHROUGH, new Date(), this.getCurrentTime());
      this.eventDispatcher.dispatchEvent(canPlayThroughEvent);
   }

   @Override
   public void onContentProtectionError(int errorCodeIntValue, String InternalError, String internalErrorCode, int httpStatusCode, String response, String url, int drmTime) {
      // The integer code is mapped with ErrorCode.fromId, and all DRM details (internal error,
      // HTTP status, response, URL, DRM time) are packed into one ContentProtectionException.
      ContentProtectionErrorEventImpl contentProtectionErrorEvent = new ContentProtectionErrorEventImpl(PlayerEventTypes.CONTENTPROTECTIONERROR, new Date(), new ContentProtectionException(ErrorCode.fromId(errorCodeIntValue), InternalError, internalErrorCode, httpStatusCode, response, url, drmTime));
      this.eventDispatcher.dispatchEvent(contentProtectionErrorEvent);
   }

   @Override
   public void onContentProtectionSuccess() {
      ContentProtectionSuccessEventImpl contentProtectionSuccessEvent = new ContentProtectionSuccessEventImpl(PlayerEventTypes.CONTENTPROTECTIONSUCCESS, new Date(), "");
      this.eventDispatcher.dispatchEvent(contentProtectionSuccessEvent);
   }

   @Override
   public void onDurationChange(double duration) {
      // The duration is passed through unchanged as the core reported it.
      DurationChangeEventImpl durationChangeEvent = new DurationChangeEventImpl(PlayerEventTypes.DURATIONCHANGE, new Date(), duration);
      this.eventDispatcher.dispatchEvent(durationChangeEvent);
   }

   @Override
   public void onEnded() {
      EndedEvent2 endedEvent = new EndedEvent2(new Date(), this.getCurrentTime());
      this.eventDispatcher.dispatchEvent(endedEvent);
   }

   @Override
   public void onError(int errorCodeIntValue, String msg) {
      // The message is stored in error before the event is dispatched, so getError already returns
      // it by the time the event is handed to the dispatcher.
      ErrorEvent2 errorEvent = new ErrorEvent2(new Date(), new ValsaFenException(ErrorCode.fromId(errorCodeIntValue), msg));
      this.error = msg;
      this.eventDispatcher.dispatchEvent(errorEvent);
   }

   @Override
   public void onLoadStart() {
      LoadStartEvent2 loadStartEvent = new LoadStartEvent2(PlayerEventTypes.LOADSTART, new Date());
      this.eventDispatcher.dispatchEvent(loadStartEvent);
   }

   @Override
   public void onLoadedData() {
      // The current time is turned into text through a StringBuilder, so a time of 12.5 reaches
      // the event as "12.5".
      LoadedDataEvent2 loadedDataEvent = new LoadedDataEvent2(PlayerEventTypes.LOADEDDATA, new Date(), StringBuilderUtil.newStringBuilder("").append(this.getCurrentTime()).toString());
      this.eventDispatcher.dispatchEvent(loadedDataEvent);
   }

   @Override
   public void onLoadedMetadata() {
      LoadedMetadataEvent2 loadedMetadataEvent = new LoadedMetadataEvent2(PlayerEventTypes.LOADEDMETADATA, new Date(), this.getCurrentTime());
      this.eventDispatcher.dispatchEvent(loadedMetadataEvent);
   }

   @Override
   public void onMediaEncrypted(String initDataType, String initData) {
      // The init data type and init data strings are forwarded as received, together with the
      // current time.
      MediaEncryptedEvent2 mediaEncryptedEvent = new MediaEncryptedEvent2(PlayerEventTypes.ENCRYPTED, new Date(), this.getCurrentTime(), initDataType, initData);
      this.eventDispatcher.dispatchEvent(mediaEncryptedEvent);
   }

   @Override
   public void onNoSupportedRepresentationFound() {
      NoSupportedRepresentationFoundEvent2 noSupportedRepresentationFoundEvent = new NoSupportedRepresentationFoundEvent2(PlayerEventTypes.NOSUPPORTEDREPRESENTATIONFOUND, new Date());
      this.eventDispatcher.dispatchEvent(noSupportedRepresentationFoundEvent);
   }

   @Override
   public void onPause() {
      PauseEvent2 pauseEvent = new PauseEvent2(new Date(), this.getCurrentTime());
      this.eventDispatcher.dispatchEvent(pauseEvent);
   }

   @Override
   public void onPlay() {
      PlayEvent2 playEvent = new PlayEvent2(new Date(), this.getCurrentTime());
      this.eventDispatcher.dispatchEvent(playEvent);
   }

   @Override
   public void onPlaying() {
      PlayingEvent2 playingEvent = new PlayingEvent2(new Date(), this.getCurrentTime());
      this.eventDispatcher.dispatchEvent(playingEvent);
   }

   @Override
   public void onProgress() {
      ProgressEvent2 progressEvent = new ProgressEvent2(PlayerEventTypes.PROGRESS, new Date(), this.getCurrentTime());
      this.eventDispatcher.dispatchEvent(progressEvent);
   }

   @Override
   public void onRateChange(double rate) {
      // The rate argument is not used; the event carries the rate read back from the bridge
      // through getPlaybackRate.
      RateChangeEvent2 rateChangeEvent = new RateChangeEvent2(new Date(), this.getCurrentTime(), this.getPlaybackRate());
      this.eventDispatcher.dispatchEvent(rateChangeEvent);
   }

   @Override
   public void onReadyStateChange(double e, int readyStateNum) {
      // The double argument is not used; the state comes from readyStateNum, mapped through
      // ReadyState.from.
      ReadyStateChangeEvent2 readyStateChangeEvent = new ReadyStateChangeEvent2(new Date(), this.getCurrentTime(), ReadyState.from(readyStateNum));
      this.eventDispatcher.dispatchEvent(readyStateChangeEvent);
   }

   @Override
   public void onResize(int width, int height) {
      // The aspect-ratio helper gets the new video size before listeners are told, so the view
      // layout and the event agree on the dimensions.
      this.getAspectRatioHelper().setSize(width, height);
      ResizeEvent2 resizeEvent = new ResizeEvent2(new Date(), this.getCurrentTime(), width, height);
      this.eventDispatcher.dispatchEvent(resizeEvent);
   }

   @Override
   public void onSeeked(double currentTime) {
      // The event takes the bridge's current time at dispatch, not the currentTime argument.
      SeekedEvent2 seekedEvent = new SeekedEvent2(new Date(), this.getCurrentTime());
      this.eventDispatcher.dispatchEvent(seekedEvent);
   }

   @Override
   public void onSeeking(double destination) {
      // The destination argument is not placed in the event; it carries the bridge's current time
      // instead.
      SeekingEvent2 seekingEvent = new SeekingEvent2(new Date(), this.getCurrentTime());
      this.eventDispatcher.dispatchEvent(seekingEvent);
   }

   @Override
   public void onSegmentNotFound(double time, String uri, int httpStatusCode) {
      // The segment time, URI and HTTP status are passed through from the core unchanged.
      SegmentNotFoundEventImpl segmentNotFoundEvent = new SegmentNotFoundEventImpl(PlayerEventTypes.SEGMENTNOTFOUND, new Date(), time, uri, httpStatusCode);
      this.eventDispatcher.dispatchEvent(segmentNotFoundEvent);
   }

   @Override
   public void onTimeUpdate(double e) {
      // The event carries both the media time and the program date time; the latter is null
      // whenever the bridge has no epoch.
      TimeUpdateEventImpl timeUpdateEvent = new TimeUpdateEventImpl(new Date(), this.getCurrentTime(), this.getCurrentProgramDateTime());
      this.eventDispatcher.dispatchEvent(timeUpdateEvent);
   }

   @Override
   public void onVolumeChange(double volume, boolean muted) {
      // The volume is read back from the bridge; the muted flag passed in is not put into the
      // event.
      VolumeChangeEventImpl volumeChangeEvent = new VolumeChangeEventImpl(new Date(), this.getCurrentTime(), this.getVolume());
      this.eventDispatcher.dispatchEvent(volumeChangeEvent);
   }

   @Override
   public void onWaiting() {
      // The current time is converted with String.valueOf, so 3.0 becomes "3.0".
      WaitingEventImpl waitingEvent = new WaitingEventImpl(new Date(), String.valueOf(this.getCurrentTime()));
      this.eventDispatcher.dispatchEvent(waitingEvent);
   }

   @Override
   public void play(@Nullable final DoneCallback callback) {
      // Success and failure both call handleResult with no argument, so the caller learns only
      // that play finished, not whether it worked; a null callback is allowed.
      Callback<String> internalCallback = new Callback<String>() {
         @Override
         public void onSuccess(String result) {
            if(callback != null) {
               callback.handleResult();
            }

         }

         @Override
         public void onError(ErrorCode errorCode, String error) {
            if(callback != null) {
               callback.handleResult();
            }

         }
      };
      // Stored before the bridge call, so the field already holds this callback while the bridge
      // handles play.
      this.playCallback = internalCallback;
      this.coreContentPlayerBridge.play(internalCallback);
   }

   @Override
   public void reset(@Nullable final DoneCallback callback) {
      // The error is cleared at once, before the bridge finishes resetting, so getError returns
      // null even while the reset is still pending.
      this.error = null;
      Callback<String> internalCallback = new Callback<String>() {
         @Override
         public void onSuccess(String result) {
            // The aspect-ratio state is cleared on both outcomes and before the caller's callback
            // runs.
            getAspectRatioHelper().clear();
            if(callback != null) {
               callback.handleResult();
            }

         }

         @Override
         public void onError(ErrorCode errorCode, String error) {
            getAspectRatioHelper().clear();
            if(callback != null) {
               callback.handleResult();
            }

         }
      };
      this.coreContentPlayerBridge.reset(internalCallback);
   }

   /**
    * Static accessor that the anonymous callbacks in setSource use to reach the dispatcher of the
    * enclosing instance.
    */
   public static HandlerEventDispatcher<PlayerEvent> getEventDispatcher(DefaultContentPlayer player) {
      return player.eventDispatcher;
   }

   @Override
   public void clear() {
      // Only the aspect-ratio helper is cleared; the bridge and the error message are left as they
      // are.
      this.getAspectRatioHelper().clear();
   }

   @Override
   public void destroy(@Nullable final DoneCallback callback) {
      // Success and failure are treated the same way: the caller's callback runs if one was given.
      // No local field is changed by destroy.
      Callback<String> internalCallback = new Callback<String>() {
         @Override
         public void onSuccess(String result) {
            if (callback != null) {
               callback.handleResult();
            }
         }

         @Override
         public void onError(ErrorCode errorCode, String error) {
            if (callback != null) {
               callback.handleResult();
            }
         }
      };
      this.coreContentPlayerBridge.destroy(internalCallback);
   }

   @Override
   @NonNull
   public Abr getAbr() {
      return this.abr;
   }

   @Override
   public AspectRatioHelper getAspectRatioHelper() {
      return this.viewsHolder.getAspectRatioHelper();
   }

   @Override
   public TimeRanges getBuffered() {
      // The bridge's core ranges are converted through TimeRangeList.fromCoreTimeRanges on every
      // call, so the result reflects the bridge at the moment of the call.
      return TimeRangeList.fromCoreTimeRanges(this.coreContentPlayerBridge.getBufferedBridge());
   }

   @Override
   public View getContentView() {
      return this.viewsHolder.getContentView();
   }

   @Override
   public double getCurrentTime() {
      return this.coreContentPlayerBridge.getCurrentTime();
   }

   @Override
   public double getDuration() {
      return this.coreContentPlayerBridge.getDuration();
   }

   @Override
   @Nullable
   public String getError() {
      return this.error;
   }

   @Override
   public int getHeight() {
      // This is the on-screen height of the content view in pixels, not the media resolution,
      // which getVideoHeight reports.
      return this.getContentView().getHeight();
   }

   @Override
   public HespApi getHespApi() {
      return this.coreContentPlayerBridge.getHespApi();
   }

   @Override
   @NonNull
   public Metrics getMetrics() {
      return this.metrics;
   }

   @Override
   public double getPlaybackRate() {
      return this.coreContentPlayerBridge.getPlaybackRate();
   }

   @Override
   public TimeRanges getPlayed() {
      // Played ranges use the same conversion as the buffered and seekable ranges.
      return TimeRangeList.fromCoreTimeRanges(this.coreContentPlayerBridge.getPlayedBridge());
   }

   @Override
   public PreloadType getPreload() {
      // The bridge's preload string is upper-cased before the enum lookup, so "metadata" is looked
      // up as "METADATA"; Enum.valueOf throws IllegalArgumentException when no constant matches.
      return PreloadType.valueOf(this.coreContentPlayerBridge.getPreloadString().toUpperCase());
   }

   @Override
   public ReadyState getReadyState() {
      // The numeric ready state from the bridge is mapped with ReadyState.from, the same mapping
      // onReadyStateChange uses.
      return ReadyState.from(this.coreContentPlayerBridge.getReadyStateNum());
   }

   @Override
   public RenderingTarget getRenderingTarget() {
      return this.viewsHolder.getRenderingTarget();
   }

   @Override
   public TimeRanges getSeekable() {
      return TimeRangeList.fromCoreTimeRanges(this.coreContentPlayerBridge.getSeekableBridge());
   }

   @Override
   public int getVideoHeight() {
      // Media dimensions come from the bridge, unlike getHeight and getWidth, which measure the
      // view.
      return this.coreContentPlayerBridge.getVideoHeight();
   }

   @Override
   public int getVideoWidth() {
      return this.coreContentPlayerBridge.getVideoWidth();
   }

   @Override
   public double getVolume() {
      return this.coreContentPlayerBridge.getVolume();
   }

   @Override
   public int getWidth() {
      // This is the on-screen width of the content view, not the video width.
      return this.getContentView().getWidth();
   }

   @Override
   public boolean isEnded() {
      return this.coreContentPlayerBridge.isEnded();
   }

   @Override
   public boolean isMuted() {
      return this.coreContentPlayerBridge.isMuted();
   }

   @Override
   public boolean isPaused() {
      return this.coreContentPlayerBridge.isPaused();
   }

   @Override
   public boolean isSeeking() {
      return this.coreContentPlayerBridge.isSeeking();
   }

   @Override
   public void pause() {
      this.coreContentPlayerBridge.pause();
   }

   @Override
   public void setAspectRatio(AspectRatio aspectRatio) {
      this.getAspectRatioHelper().setAspectRatio(aspectRatio);
   }

   @Override
   public void setCurrentProgramDateTime(Date date) {
      // The Date is converted to epoch milliseconds, the unit getCurrentProgramDateTime reads
      // back; a null date throws a NullPointerException here.
      this.coreContentPlayerBridge.setCurrentProgramDateTimeEpoch(date.getTime());
   }

   @Override
   public void setCurrentTime(double time) {
      this.coreContentPlayerBridge.setCurrentTime(time);
   }

   @Override
   public void setMuted(boolean muted) {
      this.coreContentPlayerBridge.setMuted(muted);
   }

   @Override
   public void setPlaybackRate(double playbackRate) {
      this.coreContentPlayerBridge.setPlaybackRate(playbackRate);
   }

   @Override
   public void setPreload(@NonNull PreloadType preload) {
      // The preload type is sent to the bridge as the string from getType, and getPreload turns
      // that string back into the enum by upper-casing it.
      this.coreContentPlayerBridge.setPreloadString(preload.getType());
   }

   @Override
   public void setRenderingTarget(RenderingTarget renderingTarget) {
      this.viewsHolder.setRenderingTarget(renderingTarget);
   }

   @Override
   public void setSource(@Nullable final SourceDescription source, @NonNull ValsaFenConfig configuration, @Nullable final DoneCallback callback) {
      Callback<String> internalCallback = new Callback<String>() {
         @Override
         public void onSuccess(String result) {
            if(callback != null) {
               callback.handleResult();
            }

            SourceChangeEventImpl sourceChangeEvent = new SourceChangeEventImpl(PlayerEventTypes.SOURCECHANGE, new Date(), source);
            DefaultContentPlayer.getEventDispatcher(DefaultContentPlayer.this).dispatchEvent(sourceChangeEvent);
         }

         @Override
         public void onError(ErrorCode errorCode, String error) {
            if(callback != null) {
               callback.handleResult();
            }

            SourceChangeEventImpl sourceChangeEvent = new SourceChangeEventImpl(PlayerEventTypes.SOURCECHANGE, new Date(), source);
            DefaultContentPlayer.getEventDispatcher(DefaultContentPlayer.this).dispatchEvent(sourceChangeEvent);
         }
      };
      // The source and the internal part of the configuration are serialised to JSON, because the
      // bridge takes strings rather than objects.
      this.coreContentPlayerBridge.setSource(ValsaFenSerializer.toJson(source), ValsaFenSerializer.toJson(configuration.getInternal()), internalCallback);
   }

   @Override
   public void setSurface(Surface surface) {
   }

   @Override
   public void setVolume(double volume) {
      // Forwarded unchanged; onVolumeChange later reads the value back from the bridge for its
      // event.
      this.coreContentPlayerBridge.setVolume(volume);
   }
}
