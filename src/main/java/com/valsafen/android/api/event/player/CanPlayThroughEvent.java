/*
 * Wraps the player's "can play through" notification. FACTORY reads "currentTime" from the JSON
 * payload as a double and pairs it with the event time extracted by DateUtil. It has the same
 * shape as CanPlayEvent; only the event type passed in differs.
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
 * Playback can be resumed and reach end of media without rebuffering.
 */
public class CanPlayThroughEvent extends PlayerEvent<CanPlayThroughEvent> {

    public static final PlayerEventFactory<CanPlayThroughEvent> FACTORY = new PlayerEventFactory<CanPlayThroughEvent>() {
        @Override
        public CanPlayThroughEvent createEvent(JavaScript js, EventTypeImpl<CanPlayThroughEvent, PlayerImpl> type, JSONObject data, PlayerImpl dispatcher) {
            final ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(data);
            // Date and position come from the same payload object, so both describe the moment the
            // player raised the event.
            return new CanPlayThroughEvent(type, DateUtil.extractEventDate(data), jsonObject.getDouble("currentTime"));
        }
    };

    private final double currentTime;

    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * Private, so instances are built only by FACTORY.
     */
    private CanPlayThroughEvent(EventType<CanPlayThroughEvent> type, Date date, double currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }
}
