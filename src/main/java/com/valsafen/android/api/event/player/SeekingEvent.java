package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Interface describing a seeking event.
 */
public class SeekingEvent extends PlayerEvent<SeekingEvent> {

    /** Factory used to convert a JSON into this {@link SeekingEvent} object. */
    public static final PlayerEventFactory<SeekingEvent> FACTORY = new PlayerEventFactory<SeekingEvent>() {
        @Override
        public SeekingEvent createEvent(JavaScript js, EventTypeImpl<SeekingEvent, PlayerImpl> type, JSONObject event, PlayerImpl player) {
            // currentTime falls back to 0 through optDouble when it is absent or not a number.
            // This matches SeekedEvent, so both ends of a seek use the same default.
            return new SeekingEvent(type, DateUtil.extractEventDate(event), event.optDouble("currentTime", 0));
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
     * Only FACTORY can call this private constructor, and the time stays fixed afterwards.
     */
    private SeekingEvent(EventType<SeekingEvent> type, Date timestamp, double currentTime) {
        super(type, timestamp);
        this.currentTime = currentTime;
    }
}
