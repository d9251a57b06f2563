/*
 * Represents the player's destroy event, which carries nothing beyond the type and date held by
 * the base class.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.DestroyEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class DestroyEventImpl extends PlayerEventBase<DestroyEvent> implements DestroyEvent {

    public static final PlayerEventFactory<DestroyEvent> FACTORY = new PlayerEventFactory<DestroyEvent>() {

        // The JSON payload and the player are not read at all, so even an empty payload produces
        // an event.
        @Override
        public DestroyEvent createEvent(WebViewScripts webViewScripts, JsEventType<DestroyEvent, NoOpPlayer> eventType, JSONObject jsonObject,  NoOpPlayer player) {
            // The event is stamped with the current time, not read from the JSON
            return new DestroyEventImpl(eventType, new Date());
        }
    };

    public DestroyEventImpl(EventType<DestroyEvent> eventType, Date date) {
        super(eventType, date);
    }

}
