/*
 * Builds a loaded-metadata player event from a JavaScript message. The factory reads "currentTime"
 * with getDouble, takes the date through DateUtil and uses the delivering JsEventType as the
 * event's type. Apart from the base type and date, the immutable result exposes only that
 * position.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.LoadedMetadataEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class LoadedMetadataEvent2 extends PlayerEventBase<LoadedMetadataEvent> implements LoadedMetadataEvent {

    public static final PlayerEventFactory<LoadedMetadataEvent> FACTORY = new PlayerEventFactory<LoadedMetadataEvent>() {
        @Override
        public LoadedMetadataEvent createEvent(WebViewScripts webViewScripts, JsEventType<LoadedMetadataEvent, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer player) {
            ExceptionPrintingJSONObject eventJson = new ExceptionPrintingJSONObject(jsJson);
            return new LoadedMetadataEvent2(jsType, DateUtil.extractEventDate(jsJson),
                    eventJson.getDouble("currentTime"));
        }
    };

    /**
     * Playback position as a double, unlike LoadedDataEvent2, which keeps the same JSON field as a
     * String.
     */
    private final double currentTime;

    /**
     * The type comes from the caller instead of a fixed PlayerEventTypes constant, so the
     * factory's jsType decides it.
     */
    public LoadedMetadataEvent2(EventType<LoadedMetadataEvent> type, Date date, double currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }

}
