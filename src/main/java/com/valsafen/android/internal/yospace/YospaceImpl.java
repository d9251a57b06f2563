/*
 * Connects the player to Yospace ad sessions: session lookup, session teardown and preprocessing
 * of new sources are all passed to a YoSpaceController, which is built with this object as its
 * session callback. Listeners are kept per event type in a local map. When the controller reports
 * that a session has finished initialising, every SESSIONCHANGED listener receives one event
 * stamped with the current date. The JavaScript reference for this object is the fixed name
 * "player.yospace".
 */
package com.valsafen.android.internal.yospace;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.yospace.SessionChangedEvent;
import com.valsafen.android.api.event.yospace.YospaceEvent;
import com.valsafen.android.api.event.yospace.YospaceEventTypes;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.yospace.Yospace;
import com.valsafen.android.internal.ads.yospace.YoSpaceController;
import com.valsafen.android.internal.ads.yospace.session.YoSpaceSessionCallback;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.yospace.android.hls.analytic.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YospaceImpl implements Yospace, InternalEventDispatcher<YospaceEvent>, AsyncSourceChangePreProcessor, YoSpaceSessionCallback {
    private static final String PLAYER_YOSPACE_JS = "player.yospace";

    private final YoSpaceController yoSpaceController;
    private final PlayerEventDispatcher playerEventDispatcher;
    /**
     * Listener lists are created lazily per event type, so a type with no entry has never had a
     * listener added. The same listener can be added twice and will then be called twice.
     */
    private final Map<EventType, ArrayList<EventListener>> listeners = new HashMap<>();
    private final com.valsafen.android.internal.util.JavaScript javaScript;

    public YospaceImpl(PlayerImpl player, com.valsafen.android.internal.util.JavaScript javaScript) {
        this.playerEventDispatcher = player.getPlayerEventDispatcher();
        this.javaScript = javaScript;
        // Passing this as the callback is what routes session initialisation back into
        // onSessionInitDone below.
        this.yoSpaceController = new YoSpaceController(player, javaScript, this);
    }

    private SessionChangedEvent createFakeEvent() {
        final JSONObject jsonObject = new JSONObject();
        try {
            // If building the JSON fails, the exception is ignored and the event carries a payload
            // without a date.
            jsonObject.put("date", DateUtil.createDateString(new Date()));
        } catch (JSONException e) {
        }
        // The type constant is cast to EventTypeImpl because the factory requires the internal
        // type.
        return SessionChangedEvent.FACTORY.createEvent(null, (EventTypeImpl) YospaceEventTypes.SESSIONCHANGED, jsonObject, null);
    }

    @Override
    public <T extends YospaceEvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        if (listeners.get(type) == null) {
            listeners.put(type, new ArrayList<>());
        }
        listeners.get(type).add(listener);
    }

    public void destroySession() {
        yoSpaceController.destroySession();
    }

    @Override
    public Session getActiveSession() {
        return yoSpaceController.getSession();
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public void handleNewSource(SourceDescription source, RequestCallback<SourceDescription> callback) {
        yoSpaceController.handleNewSource(source, callback);
    }

    @Override
    public void onSessionInitDone(Session.State allReady) {
        // The reported state is not used: listeners are notified whatever state the session
        // reaches.
        final ArrayList<EventListener> sessChangedListeners = listeners.get(YospaceEventTypes.SESSIONCHANGED);
        if (sessChangedListeners != null && sessChangedListeners.size() > 0) {
            // The event is built only when at least one listener exists, and that single instance
            // is passed to all of them.
            final SessionChangedEvent event = createFakeEvent();
            for (EventListener listener : sessChangedListeners) {
                listener.handleEvent(event);
            }
        }
    }

    @Override
    public <T extends YospaceEvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        final List eventListeners = listeners.get(type);
        if (eventListeners != null) {
            // Removes the first equal entry only. It does nothing if the listener or the type was
            // never registered.
            eventListeners.remove(listener);
        }
    }

    @Override
    public String getJsRef() {
        return PLAYER_YOSPACE_JS;
    }
}
