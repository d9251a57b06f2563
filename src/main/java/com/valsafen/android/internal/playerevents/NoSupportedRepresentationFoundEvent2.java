/*
 * Represents a player report that no supported representation was found; the event carries only
 * its type and date, and no payload is read from the JSON. The factory takes the date through
 * DateUtil and hands on the JsEventType it received as the event type. As a result, the event's
 * type is the very object that invoked the factory.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.NoSupportedRepresentationFoundEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;

import java.util.Date;

import org.json.JSONObject;

public class NoSupportedRepresentationFoundEvent2 extends PlayerEventBase<NoSupportedRepresentationFoundEvent> implements NoSupportedRepresentationFoundEvent {

    public static final PlayerEventFactory<NoSupportedRepresentationFoundEvent> FACTORY = new PlayerEventFactory<NoSupportedRepresentationFoundEvent>() {
        @Override
        public NoSupportedRepresentationFoundEvent createEvent(WebViewScripts webViewScripts, JsEventType<NoSupportedRepresentationFoundEvent, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer player) {
            return new NoSupportedRepresentationFoundEvent2(jsType, DateUtil.extractEventDate(jsJson));
        }
    };

    public NoSupportedRepresentationFoundEvent2(EventType<NoSupportedRepresentationFoundEvent> type, Date date) {
        super(type, date);
    }

}
