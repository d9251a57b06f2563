/*
 * Turns a JavaScript progress message into an immutable event carrying the date from DateUtil and
 * the "currentTime" position, read with getDouble. Unlike PlayEvent2 or PauseEvent2, its type is
 * not fixed. Instead, the factory passes on the JsEventType it received, which the constructor
 * accepts as an EventType of ProgressEvent.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.ProgressEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class ProgressEvent2 extends PlayerEventBase<ProgressEvent> implements ProgressEvent {

    public static final PlayerEventFactory<ProgressEvent> FACTORY = new PlayerEventFactory<ProgressEvent>() {
        @Override
        public ProgressEvent createEvent(WebViewScripts webViewScripts, JsEventType<ProgressEvent, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer player) {
            ExceptionPrintingJSONObject eventJson = new ExceptionPrintingJSONObject(jsJson);
            return new ProgressEvent2(jsType, DateUtil.extractEventDate(jsJson),
                    eventJson.getDouble("currentTime"));
        }
    };

    /**
     * Position at the time of the progress report, stored as the double from the JSON.
     */
    private final double currentTime;

    public ProgressEvent2(EventType<ProgressEvent> type, Date date, double currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }
}
