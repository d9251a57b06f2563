/*
 * Implements the public Chromecast API by sending JavaScript statements to the player's chromecast
 * object, and caches the last error and cast state that come back as events. Two internal
 * processors, registered on the shared PlayerEventDispatcher with this object as the target,
 * update those cached values, and the getters read them without calling into JavaScript. The
 * receiver name and whether casting is live come instead from the current session of a
 * ChromecastClientBridge. Pause, resume and destroy are forwarded to the bridge, and destroy also
 * unregisters the processors.
 */
package com.valsafen.android.internal.cast.chromecast;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.cast.chromecast.Chromecast;
import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.chromecast.CastErrorEvent;
import com.valsafen.android.api.event.chromecast.CastStateChangeEvent;
import com.valsafen.android.api.event.chromecast.ChromecastEvent;
import com.valsafen.android.api.event.chromecast.ChromecastEventTypes;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.cast.chromecast.bridge.ChromecastClientBridge;
import com.valsafen.android.internal.cast.chromecast.bridge.ChromecastSessionBridge;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class ChromecastImpl implements Chromecast, InternalEventDispatcher<ChromecastEvent> {
    /**
     * Path of the script object; every command below is built on it, and getJsRef returns it.
     */
    private static final String CHROMECAST_JS_OBJECT = "player.cast.chromecast";

    public static final String CHROMECAST_TAG = "Chromecast";
    public static final String CHROMECAST_JOIN = CHROMECAST_JS_OBJECT + ".join()";
    public static final String CHROMECAST_LEAVE = CHROMECAST_JS_OBJECT + ".leave()";
    /**
     * An incomplete statement: setSource appends the value after the equals sign.
     */
    public static final String CHROMECAST_SET_SOURCE = CHROMECAST_JS_OBJECT + ".source = ";
    public static final String CHROMECAST_START = CHROMECAST_JS_OBJECT + ".start()";
    public static final String CHROMECAST_STOP = CHROMECAST_JS_OBJECT + ".stop()";

    private final @NonNull JavaScript javaScript;
    private final PlayerEventDispatcher playerEventDispatcher;
    private final ChromecastClientBridge clientBridge;

    /**
     * Null until the first ERROR event arrives; each later one overwrites it.
     */
    private CastError lastError;
    /**
     * Stays UNAVAILABLE until a STATECHANGE event reports another state.
     */
    private PlayerCastState lastPlayerCastState = PlayerCastState.UNAVAILABLE;

    private class ErrorEventEventProcessor implements EventProcessor<CastErrorEvent> {

        @Override
        public void handle(CastErrorEvent event, ExceptionPrintingJSONObject data) {
            lastError = event.getError();
        }
    }

    private class StateChangeEventProcessor implements EventProcessor<CastStateChangeEvent> {

        @Override
        public void handle(CastStateChangeEvent event, ExceptionPrintingJSONObject data) {
            lastPlayerCastState = event.getState();
        }
    }

    private final ErrorEventEventProcessor errorProcessor = new ErrorEventEventProcessor();

    private final StateChangeEventProcessor stateChangeProcessor = new StateChangeEventProcessor();

    /**
     * Keeps the processors from being registered or removed twice with the dispatcher.
     */
    private boolean areProcessorsAttached = false;

    private void attachEventProcessors() {
        if (!areProcessorsAttached) {
            playerEventDispatcher.addEventProcessor(this, ChromecastEventTypes.ERROR, errorProcessor);
            playerEventDispatcher.addEventProcessor(this, ChromecastEventTypes.STATECHANGE, stateChangeProcessor);
            areProcessorsAttached = true;
        }
    }

    private void detachEventProcessors() {
        if (areProcessorsAttached) {
            playerEventDispatcher.removeEventProcessor(this, ChromecastEventTypes.ERROR, errorProcessor);
            playerEventDispatcher.removeEventProcessor(this, ChromecastEventTypes.STATECHANGE, stateChangeProcessor);
            areProcessorsAttached = false;
        }
    }

    public ChromecastImpl(@NonNull JavaScript javaScript, PlayerEventDispatcher playerEventDispatcher,
                          Context context, CastStrategy castStrategy) {
        this.javaScript = javaScript;
        this.playerEventDispatcher = playerEventDispatcher;
        clientBridge = new ChromecastClientBridge(context, javaScript, castStrategy);
        // Attached here so error and state are tracked from creation onward.
        attachEventProcessors();
    }

    @Override
    public <T extends ChromecastEvent> void addEventListener(EventType<T> type, EventListener<? super T> eventListener) {
        // Registration is keyed by this object, as with the processors above.
        playerEventDispatcher.addEventListener(this, type, eventListener);
    }

    @Nullable
    @Override
    public CastError getError() {
        return lastError;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Nullable
    @Override
    public String getReceiverName() {
        // Null when the bridge has no session, the same case in which isCasting returns false.
        ChromecastSessionBridge session = clientBridge.getCurrentSession();
        return session != null ? session.getReceiverName() : null;
    }

    @Override
    public PlayerCastState getState() {
        return lastPlayerCastState;
    }

    @Override
    public boolean isCasting() {
        return (clientBridge.getCurrentSession() != null);
    }

    @Override
    public void join() {
        javaScript.execute(CHROMECAST_JOIN);
    }

    @Override
    public void leave() {
        javaScript.execute(CHROMECAST_LEAVE);
    }

    public void onDestroy() {
        // The bridge is torn down before the processors are removed. Afterwards getError and
        // getState keep their last values but no longer change.
        clientBridge.destroy();
        detachEventProcessors();
    }

    public void onPause() {
        clientBridge.onPause();
    }

    public void onResume() {
        clientBridge.onResume();
    }

    @Override
    public <T extends ChromecastEvent> void removeEventListener(EventType<T> type, EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, type, eventListener);
    }

    @Override
    public void setSource(SourceDescription sourceDescription) {
        // A null source becomes the literal undefined, giving "player.cast.chromecast.source =
        // undefined"; otherwise the serialized JSON object is appended to the assignment.
        String sourceDescriptionJson = (sourceDescription == null) ? "undefined" : ValsaFenSerializer.toJson(sourceDescription);
        javaScript.execute(CHROMECAST_SET_SOURCE + sourceDescriptionJson);
    }

    @Override
    public void start() {
        javaScript.execute(CHROMECAST_START);
    }

    @Override
    public void stop() {
        javaScript.execute(CHROMECAST_STOP);
    }

    @Override
    public String getJsRef() {
        return CHROMECAST_JS_OBJECT;
    }
}
