/*
 * Wraps a JavaScript load-start player message as an event that carries only its type and date; no
 * payload fields are read. Rather than using a fixed PlayerEventTypes constant, the factory passes
 * on the JsEventType it was invoked with as the event's type. This compiles because that
 * JsEventType is itself an EventType of LoadStartEvent.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.LoadStartEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;

import java.util.Date;

import org.json.JSONObject;

public class LoadStartEvent2 extends PlayerEventBase<LoadStartEvent> implements LoadStartEvent {

    public static final PlayerEventFactory<LoadStartEvent> FACTORY = new PlayerEventFactory<LoadStartEvent>() {
        @Override
        public LoadStartEvent createEvent(WebViewScripts webViewScripts, JsEventType<LoadStartEvent, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer player) {
            return new LoadStartEvent2(jsType, DateUtil.extractEventDate(jsJson));
        }
    };

    public LoadStartEvent2(EventType<LoadStartEvent> type, Date date) {
        super(type, date);
    }

}
