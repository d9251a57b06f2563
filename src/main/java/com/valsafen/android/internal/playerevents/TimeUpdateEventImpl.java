/*
 * Builds the periodic time-update event. It carries the playback position and, when the stream
 * provides one, a program date-time. The static FACTORY reads currentTime as a double and turns an
 * optional currentProgramDateTime string into a Date with DateUtil. The constructor always uses
 * the TIMEUPDATE type.
 */
package com.valsafen.android.internal.playerevents;

import androidx.annotation.Nullable;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.TimeUpdateEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class TimeUpdateEventImpl extends PlayerEventBase<TimeUpdateEvent> implements TimeUpdateEvent {

    public static final PlayerEventFactory<TimeUpdateEvent> FACTORY = new PlayerEventFactory<TimeUpdateEvent>() {

        @Override
        public TimeUpdateEvent createEvent(WebViewScripts webViewScripts, JsEventType<TimeUpdateEvent, NoOpPlayer> eventType, JSONObject jsonObject, NoOpPlayer player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(jsonObject);

            // Stays null when the payload has no currentProgramDateTime key. For example,
            // {"currentTime": 12.5} produces a null program date.
            Date currentProgramDateTime = null;
            // Checking the key first keeps a missing program date from reaching getString.
            if (exceptionPrintingJSONObject.has("currentProgramDateTime")) {
                String currentProgramDateTimeAsString = exceptionPrintingJSONObject.getString("currentProgramDateTime");
                currentProgramDateTime = DateUtil.createDate(currentProgramDateTimeAsString);
            }

            // The factory's eventType argument is not used here, because the constructor fixes the
            // type to TIMEUPDATE.
            return new TimeUpdateEventImpl(DateUtil.extractEventDate(jsonObject),
                    exceptionPrintingJSONObject.getDouble("currentTime"),
                    currentProgramDateTime);
        }
    };

    private final double currentTime;
    /**
     * Null whenever the payload had no program date-time.
     */
    @Nullable
    private final Date currentProgramDateTime;

    public TimeUpdateEventImpl(Date date,
                               double currentTime,
                               @Nullable Date currentProgramDateTime) {
        super(PlayerEventTypes.TIMEUPDATE, date);
        this.currentTime = currentTime;
        this.currentProgramDateTime = currentProgramDateTime;
    }

    @Nullable
    @Override
    public Date getCurrentProgramDateTime() {
        return currentProgramDateTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }
}
