/*
 * Turns a JavaScript "ended" player message into an immutable event carrying the event date and
 * the playback position. The shared FACTORY takes the date through DateUtil and reads
 * "currentTime" with getDouble. It then builds an event whose type is always
 * PlayerEventTypes.ENDED, whatever JsEventType delivered the message.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.player.EndedEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class EndedEvent2 extends PlayerEventBase<EndedEvent> implements EndedEvent {

    /**
     * Has no fields of its own, so a single shared instance can serve every incoming ended
     * message.
     */
    public static final PlayerEventFactory<EndedEvent> FACTORY = new PlayerEventFactory<EndedEvent>() {
        @Override
        public EndedEvent createEvent(WebViewScripts webViewScripts, JsEventType<EndedEvent, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer player) {
            ExceptionPrintingJSONObject eventJson = new ExceptionPrintingJSONObject(jsJson);
            return new EndedEvent2(DateUtil.extractEventDate(jsJson), eventJson.getDouble("currentTime"));
        }
    };

    /**
     * Position reported when playback ended, stored as the double read from the JSON.
     */
    private final double currentTime;

    public EndedEvent2(Date date, double currentTime) {
        super(PlayerEventTypes.ENDED, date);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }
}
