/*
 * Turns player callbacks into JSON messages sent to a callback handler under one fixed callback
 * id. The constructor creates a PlayerStateListener and a VideoMetricsListener that both point
 * back to this forwarder. start attaches them to the player and stop detaches them again. Those
 * listeners call the on* methods, and each one builds a PlayerEvent2 and sends it through
 * dispatch.
 */
package com.valsafen.android.internal.playerevents2;

import java.util.Locale;

import com.google.gson.Gson;
import com.valsafen.android.internal.callback.CallbackHandler;
import com.valsafen.android.internal.playback2.CustomExoPlayer;
import com.valsafen.android.internal.playback2.DroppedFramesMetrics;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

public class PlayerEventForwarder {

    private CallbackHandler callbackHandler;
    private VideoMetricsListener rendererListener;
    private PlayerStateListener playerListener;
    private CustomExoPlayer player;
    /**
     * Passed with every handle call so the receiver can tell which registration the events belong
     * to; it is fixed at construction.
     */
    private int callbackId;

    public PlayerEventForwarder(CustomExoPlayer player, CallbackHandler callbackHandler, int callbackId) {
        this.player = player;
        this.callbackHandler = callbackHandler;
        this.callbackId = callbackId;
        this.rendererListener = new VideoMetricsListener(this);
        this.playerListener = new PlayerStateListener(this, player);
    }

    private void dispatch(PlayerEvent2 event) {
        // Every event goes through this one method, so all types share the same payload shape: one
        // JSON string per event.
        String json = ValsaFenSerializer.toJson(event);
        this.callbackHandler.handle(callbackId, json);
    }

    public void onDurationChange(long durationMS) {
        // The duration is sent as a decimal string of milliseconds, so 90500 becomes "90500".
        String arg = Long.toString(durationMS);
        dispatch(new PlayerEvent2(PlayerEventType.DURATION_CHANGE, arg));
    }

    /**
     * number is the running total of dropped frames from VideoMetricsListener. It is wrapped and
     * encoded by a new Gson, so the argument is itself a JSON string nested inside the outer event
     * JSON.
     */
    public void onMetricsChange(int number) {
        DroppedFramesMetrics metrics = new DroppedFramesMetrics(number);
        String arg = new Gson().toJson(metrics);
        dispatch(new PlayerEvent2(PlayerEventType.METRICS_CHANGE, arg));
    }

    public void start() {
        this.player.addListener(this.playerListener);
        this.player.addVideoDebugListener(this.rendererListener);
    }

    public void stop() {
        this.player.removeListener(this.playerListener);
        this.player.removeVideoDebugListener(this.rendererListener);
    }

    public void onDRMError(PlayerEventType eventType, RendererType type) {
        // The renderer name is lower-cased with Locale.ROOT, so VIDEO always becomes "video",
        // whatever the device locale.
        dispatch(new PlayerEvent2(eventType, type.toString().toLowerCase(Locale.ROOT)));
    }

    public void onEnded() {
        dispatch(new PlayerEvent2(PlayerEventType.ENDED));
    }

    public void onError(String name) {
        dispatch(new PlayerEvent2(PlayerEventType.ERROR, name));
    }

    public void onPause() {
        dispatch(new PlayerEvent2(PlayerEventType.PAUSE));
    }

    public void onPlay() {
        dispatch(new PlayerEvent2(PlayerEventType.PLAY));
    }

    public void onPlaying() {
        dispatch(new PlayerEvent2(PlayerEventType.PLAYING));
    }

    public void onSeeked() { dispatch(new PlayerEvent2(PlayerEventType.SEEKED)); }

    public void onWaiting() {
        dispatch(new PlayerEvent2(PlayerEventType.WAITING));
    }

}
