package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;

import org.json.JSONObject;

/**
 * Factory used to create {@link Event event} instances.
 *
 * @param <E> the type of event
 * @param <D> type of the event dispatcher
 */
public interface EventFactory<E extends Event, D extends EventDispatcher> {

    /**
     * Creates a new event instance for the specified arguments.
     *
     * @param webViewScripts the webplayer scripts instance
     * @param eventType      the event type
     * @param itemJson       the native JSON item
     * @param eventSource    the event source
     * @return the created event instance
     */
    E createEvent(WebViewScripts webViewScripts, JsEventType<E, D> eventType, JSONObject itemJson, D eventSource);

}
