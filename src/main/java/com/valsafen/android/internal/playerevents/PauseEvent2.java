/*
 * Converts a JavaScript pause message into an immutable event holding the date from DateUtil and
 * the position at which playback paused. Its type is always PlayerEventTypes.PAUSE.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.player.PauseEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class PauseEvent2 extends PlayerEventBase<PauseEvent> implements PauseEvent {

    public static final PlayerEventFactory<PauseEvent> FACTORY = new PlayerEventFactory<PauseEvent>() {
        @Override
        public PauseEvent createEvent(WebViewScripts webViewScripts, JsEventType<PauseEvent, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer player) {
            new ExceptionPrintingJSONObject(jsJson);
            // optDouble makes the position optional: a missing or non-numeric "currentTime"
            // becomes 0.0 instead of raising an error. PlayEvent2 and EndedEvent2 instead read the
            // field through ExceptionPrintingJSONObject.getDouble.
            return new PauseEvent2(DateUtil.extractEventDate(jsJson),
                    jsJson.optDouble("currentTime", 0d));
        }
    };

    /**
     * A value of 0.0 can mean either a real position at the start or an absent field; the event
     * does not tell them apart.
     */
    private final double currentTime;

    public PauseEvent2(Date date, double currentTime) {
        super(PlayerEventTypes.PAUSE, date);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }
}
