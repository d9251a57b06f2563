/*
 * Converts a JavaScript ready-state change into an immutable event with the date from DateUtil,
 * the playback position and a ReadyState. The type is always PlayerEventTypes.READYSTATECHANGE.
 * The two fields are read differently: the position may be missing, while the state is read with
 * getInt.
 */
package com.valsafen.android.internal.playerevents;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.ReadyStateChangeEvent;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class ReadyStateChangeEvent2 extends PlayerEventBase<ReadyStateChangeEvent> implements ReadyStateChangeEvent {

    public static final PlayerEventFactory<ReadyStateChangeEvent> FACTORY = new PlayerEventFactory<ReadyStateChangeEvent>() {
        @Override
        public ReadyStateChangeEvent createEvent(WebViewScripts webViewScripts, JsEventType<ReadyStateChangeEvent, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer player) {
            ExceptionPrintingJSONObject eventJson = new ExceptionPrintingJSONObject(jsJson);
            // optDouble yields 0.0 when "currentTime" is absent or not a number. "readyState", by
            // contrast, goes through getInt and is then converted by ReadyState.from.
            return new ReadyStateChangeEvent2(DateUtil.extractEventDate(jsJson),
                    jsJson.optDouble("currentTime", 0d), ReadyState.from(eventJson.getInt("readyState")));
        }
    };

    private final double currentTime;

    private final ReadyState readyState;

    public ReadyStateChangeEvent2(Date date, double currentTime, ReadyState readyState) {
        super(PlayerEventTypes.READYSTATECHANGE, date);
        this.currentTime = currentTime;
        this.readyState = readyState;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }

    @NonNull
    @Override
    public ReadyState getReadyState() {
        return readyState;
    }
}
