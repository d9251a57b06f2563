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
 * Interface describing a seeked event.
 */
public class SeekedEvent extends PlayerEvent<SeekedEvent> {

    /** Factory used to convert a JSON into this {@link SeekedEvent} object. */
    public static final PlayerEventFactory<SeekedEvent> FACTORY = new PlayerEventFactory<SeekedEvent>() {
        @Override
        public SeekedEvent createEvent(JavaScript js, EventTypeImpl<SeekedEvent, PlayerImpl> type, JSONObject event, PlayerImpl player) {
            // No wrapper is built here. A missing or non-numeric currentTime falls back to 0, the
            // same default SeekingEvent uses, so a seek to 0 and an absent field cannot be told
            // apart.
            return new SeekedEvent(type, DateUtil.extractEventDate(event), event.optDouble("currentTime", 0));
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
     * The constructor is private, so instances come only from FACTORY.
     */
    private SeekedEvent(EventType<SeekedEvent> type, Date timestamp, double currentTime) {
        super(type, timestamp);
        this.currentTime = currentTime;
    }
}
