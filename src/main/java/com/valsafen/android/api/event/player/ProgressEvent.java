/*
 * Builds an immutable progress event from the player's JSON notification. Instances come only from
 * FACTORY, since the constructor is private. The factory takes the timestamp via
 * DateUtil.extractEventDate and reads currentTime as a double through the JSON wrapper. It passes
 * both with the event type to the constructor, which forwards type and timestamp to PlayerEvent.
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
 * Interface describing a progress event.
 */
public class ProgressEvent extends PlayerEvent<ProgressEvent> {

    /** Factory used to convert a JSON into this {@link ProgressEvent} object. */
    public static final PlayerEventFactory<ProgressEvent> FACTORY = new PlayerEventFactory<ProgressEvent>() {
        @Override
        public ProgressEvent createEvent(JavaScript js, EventTypeImpl<ProgressEvent, PlayerImpl> type, JSONObject event, PlayerImpl player) {
            // currentTime is fetched with getDouble and no default is supplied here, so the value
            // must be in the JSON as something getDouble can read.
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(event);
            return new ProgressEvent(type, DateUtil.extractEventDate(event),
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

    private ProgressEvent(EventType<ProgressEvent> type, Date timestamp, double currentTime) {
        super(type, timestamp);
        this.currentTime = currentTime;
    }
}
