/*
 * Turns a playing notification from the player, given as JSON, into an immutable event object. The
 * static FACTORY is the only way to create one, because the constructor is private. It takes the
 * timestamp via DateUtil.extractEventDate, reads currentTime through the JSON wrapper, and passes
 * both with the type to the constructor.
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
 * Interface describing a playing event.
 */
public class PlayingEvent extends PlayerEvent<PlayingEvent> {

    /** Factory used to convert a JSON into this {@link PlayingEvent} object. */
    public static final PlayerEventFactory<PlayingEvent> FACTORY = new PlayerEventFactory<PlayingEvent>() {
        @Override
        public PlayingEvent createEvent(JavaScript js, EventTypeImpl<PlayingEvent, PlayerImpl> type, JSONObject event, PlayerImpl player) {
            // The numeric field is read through the wrapper, while the timestamp is read from the
            // raw event object.
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(event);
            return new PlayingEvent(type, DateUtil.extractEventDate(event),
                    json.getDouble("currentTime"));
        }
    };


    private final double currentTime;

    /**
     * Returns the current time of the player.
     *
     * @return Current time of the player.
     */
    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * PlayerEvent receives type and timestamp, and Java requires that super call to run before
     * this field is assigned.
     */
    private PlayingEvent(EventType<PlayingEvent> type, Date timestamp, double currentTime) {
        super(type, timestamp);
        this.currentTime = currentTime;
    }
}
