/*
 * Converts a JavaScript rate-change message into an immutable event with the date from DateUtil,
 * the playback position and the new playback rate. The type is always PlayerEventTypes.RATECHANGE,
 * and both numbers are read with getDouble from "currentTime" and "playbackRate".
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.RateChangeEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class RateChangeEvent2 extends PlayerEventBase<RateChangeEvent> implements RateChangeEvent {

    public static final PlayerEventFactory<RateChangeEvent> FACTORY = new PlayerEventFactory<RateChangeEvent>() {
        @Override
        public RateChangeEvent createEvent(WebViewScripts webViewScripts, JsEventType<RateChangeEvent, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer player) {
            ExceptionPrintingJSONObject eventJson = new ExceptionPrintingJSONObject(jsJson);
            // Both arguments are doubles, so the compiler cannot catch them being swapped. The
            // order here must stay position first, then rate, as the constructor expects.
            return new RateChangeEvent2(DateUtil.extractEventDate(jsJson),
                    eventJson.getDouble("currentTime"), eventJson.getDouble("playbackRate"));
        }
    };

    private final double currentTime;
    /**
     * Stored exactly as sent, for example 1.0 or 0.5, with no range check applied.
     */
    private final double playbackRate;

    public RateChangeEvent2(Date date, double currentTime, double playbackRate) {
        super(PlayerEventTypes.RATECHANGE, date);
        this.currentTime = currentTime;
        this.playbackRate = playbackRate;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }

    @Override
    public double getPlaybackRate() {
        return playbackRate;
    }
}
