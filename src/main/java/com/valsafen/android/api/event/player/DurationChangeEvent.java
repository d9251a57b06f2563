/*
 * Reports a new media duration. FACTORY pulls "duration" from the JSON payload and pairs it with
 * the event date from DateUtil.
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
 * The duration of the media has changed.
 */
public class DurationChangeEvent extends PlayerEvent<DurationChangeEvent> {
    public static final PlayerEventFactory<DurationChangeEvent> FACTORY = new PlayerEventFactory<DurationChangeEvent>() {
        @Override
        public DurationChangeEvent createEvent(JavaScript js, EventTypeImpl<DurationChangeEvent, PlayerImpl> type, JSONObject data, PlayerImpl dispatcher) {
            new ExceptionPrintingJSONObject(data);
            // optDouble returns NaN instead of throwing when "duration" is missing or not numeric.
            // For example, {"duration": 12.5} gives 12.5 and an empty object gives NaN. The value
            // is then boxed, so duration is never null from this factory.
            return new DurationChangeEvent(type, DateUtil.extractEventDate(data), data.optDouble("duration"));
        }
    };

    /**
     * Boxed Double, but it holds NaN rather than null when the payload had no usable duration.
     */
    @NonNull
    private final Double duration;

    @NonNull
    public Double getDuration() {
        return duration;
    }

    private DurationChangeEvent(EventType<DurationChangeEvent> type, Date date, Double duration) {
        super(type, date);
        this.duration = duration;
    }
}
