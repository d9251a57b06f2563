/*
 * Builds the player's can-play-through event from a JSON payload. The event holds the type, the
 * date taken through DateUtil, and the playback position read from currentTime. The static FACTORY
 * does the parsing, and the constructor hands type and date to the base class.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.CanPlayThroughEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class CanPlayThroughEventImpl extends PlayerEventBase<CanPlayThroughEvent> implements CanPlayThroughEvent {

    /**
     * Has the same shape as the other event factories in this package: the date comes from the raw
     * object and the fields come through the wrapper. The scripts and player arguments are not
     * used.
     */
    public static final PlayerEventFactory<CanPlayThroughEvent> FACTORY = new PlayerEventFactory<CanPlayThroughEvent>() {

        @Override
        public CanPlayThroughEvent createEvent(WebViewScripts webViewScripts, JsEventType<CanPlayThroughEvent, NoOpPlayer> jsEventType, JSONObject jsonObject, NoOpPlayer player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(jsonObject);

            return new CanPlayThroughEventImpl(jsEventType,
                    DateUtil.extractEventDate(jsonObject),
                    exceptionPrintingJSONObject.getDouble("currentTime"));
        }
    };

    /**
     * Position read from the payload's currentTime number and returned unchanged by
     * getCurrentTime.
     */
    private final double currentTime;

    public CanPlayThroughEventImpl(EventType<CanPlayThroughEvent> eventType,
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
