package com.valsafen.android.api.event.player;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Interface describing a readystatechange event.
 */
public class ReadyStateChangeEvent extends PlayerEvent<ReadyStateChangeEvent> {

    /** Factory used to convert a JSON into this {@link ReadyStateChangeEvent} object. */
    public static final PlayerEventFactory<ReadyStateChangeEvent> FACTORY = new PlayerEventFactory<ReadyStateChangeEvent>() {
        @Override
        public ReadyStateChangeEvent createEvent(JavaScript js, EventTypeImpl<ReadyStateChangeEvent, PlayerImpl> type, JSONObject event, PlayerImpl player) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(event);
            // currentTime is optional and falls back to 0 when it is absent or non-numeric.
            // readyState is read with getInt through the wrapper and mapped by ReadyState.from, so
            // only the readiness value has no default here.
            return new ReadyStateChangeEvent(type, DateUtil.extractEventDate(event),
                    event.optDouble("currentTime", 0), ReadyState.from(json.getInt("readyState")));
        }
    };


    private final double currentTime;

    private final ReadyState readyState;

    /**
     * Returns the current time of the player.
     *
     * @return Current time of the player.
     */
    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * Returns the ready state of the player.
     *
     * @return ReadyState of the player.
     */
    public @NonNull ReadyState getReadyState() {
        return readyState;
    }

    /**
     * The constructor is private, so FACTORY is the only caller. It passes currentTime before
     * readyState, in that order.
     */
    private ReadyStateChangeEvent(@NonNull EventType<ReadyStateChangeEvent> type, @NonNull Date timestamp, double currentTime, ReadyState readyState) {
        super(type, timestamp);
        this.currentTime = currentTime;
        this.readyState = readyState;
    }
}
