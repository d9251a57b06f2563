/*
 * Converts a JavaScript playing message into an immutable event holding the date from DateUtil and
 * the "currentTime" position, read with getDouble. Its type is always PlayerEventTypes.PLAYING,
 * and the JsEventType passed to the factory is not stored.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.PlayingEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class PlayingEvent2 extends PlayerEventBase<PlayingEvent> implements PlayingEvent {

    public static final PlayerEventFactory<PlayingEvent> FACTORY = new PlayerEventFactory<PlayingEvent>() {
        @Override
        public PlayingEvent createEvent(WebViewScripts webViewScripts, JsEventType<PlayingEvent, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer player) {
            ExceptionPrintingJSONObject eventJson = new ExceptionPrintingJSONObject(jsJson);
            return new PlayingEvent2(DateUtil.extractEventDate(jsJson), eventJson.getDouble("currentTime"));
        }
    };

    /**
     * Position at the moment playback was reported as playing, copied straight from the JSON
     * number.
     */
    private final double currentTime;

    /**
     * Public, so a playing event can also be built without going through FACTORY.
     */
    public PlayingEvent2(Date date, double currentTime) {
        super(PlayerEventTypes.PLAYING, date);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }
}
