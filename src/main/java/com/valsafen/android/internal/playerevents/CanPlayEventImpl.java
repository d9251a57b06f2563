/*
 * Builds the player's can-play event from a JSON payload and carries its timestamp and playback
 * position. The static FACTORY takes the event date from DateUtil and currentTime from the
 * payload. It passes both, with the event type, to the constructor. The base class keeps the type
 * and date.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.CanPlayEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class CanPlayEventImpl extends PlayerEventBase<CanPlayEvent> implements CanPlayEvent {

    /**
     * Ignores its WebViewScripts and player arguments. Only the event type and the JSON object
     * shape the result.
     */
    public static final PlayerEventFactory<CanPlayEvent> FACTORY = new PlayerEventFactory<CanPlayEvent>() {

        @Override
        public CanPlayEvent createEvent(WebViewScripts webViewScripts, JsEventType<CanPlayEvent, NoOpPlayer> eventType, JSONObject jsonObject, NoOpPlayer player) {
            // The date is read from the raw object, while currentTime is read through this
            // wrapper.
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(jsonObject);

            return new CanPlayEventImpl(eventType,
                    DateUtil.extractEventDate(jsonObject),
                    exceptionPrintingJSONObject.getDouble("currentTime"));
        }
    };

    /**
     * Playback position taken from the payload's currentTime key.
     */
    private final double currentTime;

    public CanPlayEventImpl(EventType<CanPlayEvent> eventType,
                            Date date,
                            double currentTime) {
        super(eventType, date);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }
}
