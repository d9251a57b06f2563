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
 * Interface describing a pause event.
 */
public class PauseEvent extends PlayerEvent<PauseEvent> {

    /** Factory used to convert a JSON into this {@link PauseEvent} object. */
    public static final PlayerEventFactory<PauseEvent> FACTORY = new PlayerEventFactory<PauseEvent>() {
        @Override
        public PauseEvent createEvent(JavaScript js, EventTypeImpl<PauseEvent, PlayerImpl> type, JSONObject event, PlayerImpl player) {
            new ExceptionPrintingJSONObject(event);
            // A missing or non-numeric currentTime becomes 0.0 through optDouble. To listeners, a
            // pause at the very start of the media then looks the same as a payload without the
            // field.
            return new PauseEvent(type, DateUtil.extractEventDate(event),
                    event.optDouble("currentTime", 0.0));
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
     * The constructor is private, so FACTORY is the only way to build this event, and the time
     * stays fixed once it is set.
     */
    private PauseEvent(EventType<PauseEvent> type, Date timestamp, double currentTime) {
        super(type, timestamp);
        this.currentTime = currentTime;
    }
}
