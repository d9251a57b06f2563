/*
 * Turns a waiting notification from the player into an immutable event object. FACTORY is the sole
 * creator, because the constructor is private. It takes the timestamp via
 * DateUtil.extractEventDate and reads currentTime through the JSON wrapper. It passes both with
 * the type to the constructor, which forwards type and timestamp to PlayerEvent.
 */
package com.valsafen.android.api.event.player;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Interface describing a waiting event.
 */
public class WaitingEvent extends PlayerEvent<WaitingEvent> {

    /** Factory used to convert a JSON into this {@link WaitingEvent} object. */
    public static final PlayerEventFactory<WaitingEvent> FACTORY = new PlayerEventFactory<WaitingEvent>() {
        @Override
        public WaitingEvent createEvent(JavaScript js, EventTypeImpl<WaitingEvent, PlayerImpl> type, JSONObject event, PlayerImpl player) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(event);
            // currentTime is read with getString, so callers get it as text in the form the JSON
            // holds, not as a double.
            return new WaitingEvent(type, DateUtil.extractEventDate(event),
                    json.getString("currentTime"));
        }
    };


    private final String currentTime;

    /**
     * Returns the current time of the player.
     * @return Current time of the player.
     */
    public @NonNull String getCurrentTime() {
        return currentTime;
    }

    private WaitingEvent(@NonNull EventType<WaitingEvent> type, @NonNull Date timestamp, String currentTime) {
        super(type, timestamp);
        this.currentTime = currentTime;
    }
}
