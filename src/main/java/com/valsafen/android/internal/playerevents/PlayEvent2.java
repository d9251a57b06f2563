/*
 * Converts a JavaScript play message into an immutable event holding the date from DateUtil and
 * the "currentTime" position. The type is always PlayerEventTypes.PLAY, no matter which
 * JsEventType invoked the factory.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.player.PlayEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class PlayEvent2 extends PlayerEventBase<PlayEvent> implements PlayEvent {

    public static final PlayerEventFactory<PlayEvent> FACTORY = new PlayerEventFactory<PlayEvent>() {
        @Override
        public PlayEvent createEvent(WebViewScripts webViewScripts, JsEventType<PlayEvent, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer player) {
            ExceptionPrintingJSONObject eventJson = new ExceptionPrintingJSONObject(jsJson);
            // The position is read with getDouble rather than the optDouble default that
            // PauseEvent2 uses, so a missing field is handled however ExceptionPrintingJSONObject
            // handles it.
            return new PlayEvent2(DateUtil.extractEventDate(jsJson), eventJson.getDouble("currentTime"));
        }
    };

    private final double currentTime;

    /**
     * Public, so callers outside the factory can build a play event directly from a date and a
     * position.
     */
    public PlayEvent2(Date date, double currentTime) {
        super(PlayerEventTypes.PLAY, date);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }
}
