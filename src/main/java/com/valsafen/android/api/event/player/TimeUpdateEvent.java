package com.valsafen.android.api.event.player;

import androidx.annotation.Nullable;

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
 * Interface describing a timeupdate event.
 */
public class TimeUpdateEvent extends PlayerEvent<TimeUpdateEvent> {

    /** Factory used to convert a JSON into this {@link TimeUpdateEvent} object. */
    public static final PlayerEventFactory<TimeUpdateEvent> FACTORY = new PlayerEventFactory<TimeUpdateEvent>() {
        @Override
        public TimeUpdateEvent createEvent(JavaScript js, EventTypeImpl<TimeUpdateEvent, PlayerImpl> type, JSONObject event, PlayerImpl player) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(event);
            // currentProgramDateTime is optional: when the key is absent the event holds null, so
            // callers of getCurrentProgramDateTime must check for null. currentTime has no such
            // fallback and is read with getDouble through the wrapper.
            return new TimeUpdateEvent(type, DateUtil.extractEventDate(event),
                    json.getDouble("currentTime"),
                    json.has("currentProgramDateTime") ? DateUtil.createDate(json.getString("currentProgramDateTime")): null);
        }
    };


    private final double currentTime;
    @Nullable
    private final Date currentProgramDateTime;

    /**
     * Returns the wallclock date and time at the player's current time.
     *
     * @return Date and time at the player's current time.
     */
    @Nullable
    public Date getCurrentProgramDateTime() {
        return currentProgramDateTime;
    }

    /**
     * Returns the current time of the player.
     *
     * @return Current time of the player.
     */
    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * currentProgramDateTime may be null while currentTime is always set. FACTORY is the only
     * caller of this private constructor.
     */
    private TimeUpdateEvent(EventType<TimeUpdateEvent> type, Date timestamp, double currentTime, @Nullable Date currentProgramDateTime) {
        super(type, timestamp);
        this.currentTime = currentTime;
        this.currentProgramDateTime = currentProgramDateTime;
    }
}
