/*
 * Builds a loaded-data player event from a JavaScript message, taking the date through DateUtil
 * and the event type from the JsEventType that delivered the message. The payload is the
 * "currentTime" field, read as a String rather than the double used by the other player events
 * here.
 */
package com.valsafen.android.internal.playerevents;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.LoadedDataEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class LoadedDataEvent2 extends PlayerEventBase<LoadedDataEvent> implements LoadedDataEvent {

    public static final PlayerEventFactory<LoadedDataEvent> FACTORY = new PlayerEventFactory<LoadedDataEvent>() {
        @Override
        public LoadedDataEvent createEvent(WebViewScripts webViewScripts, JsEventType<LoadedDataEvent, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer player) {
            ExceptionPrintingJSONObject eventJson = new ExceptionPrintingJSONObject(jsJson);
            return new LoadedDataEvent2(jsType, DateUtil.extractEventDate(jsJson),
                    eventJson.getString("currentTime"));
        }
    };

    /**
     * Kept as text exactly as getString returned it, so callers must parse it themselves if they
     * need a number.
     */
    private final String currentTime;

    /**
     * The type comes from the caller rather than a fixed constant, so the factory's jsType becomes
     * the event's type.
     */
    public LoadedDataEvent2(EventType<LoadedDataEvent> type, Date date, String currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }

    @NonNull
    @Override
    public String getCurrentTime() {
        return currentTime;
    }

}
