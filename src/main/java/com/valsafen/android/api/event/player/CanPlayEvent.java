/*
 * Converts the player's "can play" notification into an event that holds the playback position.
 * FACTORY wraps the JSON data, reads "currentTime" as a double, and takes the event time from
 * DateUtil.
 */
package com.valsafen.android.api.event.player;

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
 * Playback can be resumed.
 */
public class CanPlayEvent extends PlayerEvent<CanPlayEvent> {

    public static final PlayerEventFactory<CanPlayEvent> FACTORY = new PlayerEventFactory<CanPlayEvent>() {
        @Override
        public CanPlayEvent createEvent(JavaScript js, EventTypeImpl<CanPlayEvent, PlayerImpl> type, JSONObject data, PlayerImpl dispatcher) {
            final ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(data);
            // currentTime is read as a number here, unlike LoadedDataEvent, which keeps the same
            // key as text.
            return new CanPlayEvent(type, DateUtil.extractEventDate(data), jsonObject.getDouble("currentTime"));
        }
    };

    /**
     * Playback position the payload reported when the event was raised.
     */
    private final double currentTime;

    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * Private, so FACTORY is the only creator.
     */
    private CanPlayEvent(EventType<CanPlayEvent> type, Date date, double currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }
}
