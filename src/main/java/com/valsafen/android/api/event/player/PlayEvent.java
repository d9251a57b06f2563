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
 * Interface describing a play event.
 */
public class PlayEvent extends PlayerEvent<PlayEvent> {

    /** Factory used to convert a JSON into this {@link PlayEvent} object. */
    public static final PlayerEventFactory<PlayEvent> FACTORY = new PlayerEventFactory<PlayEvent>() {
        @Override
        public PlayEvent createEvent(JavaScript js, EventTypeImpl<PlayEvent, PlayerImpl> type, JSONObject event, PlayerImpl player) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(event);
            // Unlike PauseEvent, currentTime is read with getDouble through the
            // ExceptionPrintingJSONObject wrapper rather than with an optDouble fallback. How a
            // missing field is handled therefore depends on that wrapper, not on a default given
            // here.
            return new PlayEvent(type, DateUtil.extractEventDate(event),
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
     * The constructor is private, so instances come only from FACTORY and the stored time never
     * changes afterwards.
     */
    private PlayEvent(EventType<PlayEvent> type, Date timestamp, double currentTime) {
        super(type, timestamp);
        this.currentTime = currentTime;
    }
}
