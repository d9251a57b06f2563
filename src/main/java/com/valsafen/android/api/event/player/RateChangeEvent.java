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
 * Interface describing a rate change event.
 */
public class RateChangeEvent extends PlayerEvent<RateChangeEvent> {

    /** Factory used to convert a JSON into this {@link RateChangeEvent} object. */
    public static final PlayerEventFactory<RateChangeEvent> FACTORY = new PlayerEventFactory<RateChangeEvent>() {
        @Override
        public RateChangeEvent createEvent(JavaScript js, EventTypeImpl<RateChangeEvent, PlayerImpl> type, JSONObject event, PlayerImpl player) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(event);
            // Both values are read with getDouble through the wrapper, with no default here. The
            // constructor takes currentTime before playbackRate, and because both are doubles a
            // swapped order would still compile.
            return new RateChangeEvent(type, DateUtil.extractEventDate(event),
                    json.getDouble("currentTime"), json.getDouble("playbackRate"));
        }
    };


    private final double currentTime;

    private final double playbackRate;

    /**
     * Returns the current time of the player.
     *
     * @return Current time of the player.
     */
    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * Returns the playback rate of the player.
     *
     * @return Playback rate of the player.
     */
    public double getPlaybackRate() {
        return playbackRate;
    }

    /**
     * Only FACTORY can call this private constructor. Both fields are final, so the rate reported
     * is the one carried in the event payload, not a value read later from the player.
     */
    private RateChangeEvent(EventType<RateChangeEvent> type, Date timestamp, double currentTime, double playbackRate) {
        super(type, timestamp);
        this.currentTime = currentTime;
        this.playbackRate = playbackRate;
    }
}
