/*
 * Signals that playback reached the end of the media. FACTORY reads "currentTime" from the JSON
 * payload as a double and stores it with the event date extracted by DateUtil.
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
 * Playback has stopped because the end of the media was reached.
 */
public class EndedEvent extends PlayerEvent<EndedEvent> {
    public static final PlayerEventFactory<EndedEvent> FACTORY = new PlayerEventFactory<EndedEvent>() {
        @Override
        public EndedEvent createEvent(JavaScript js, EventTypeImpl<EndedEvent, PlayerImpl> type, JSONObject data, PlayerImpl dispatcher) {
            final ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(data);
            // Both the date and the position are taken from the same payload object.
            return new EndedEvent(type, DateUtil.extractEventDate(data), jsonObject.getDouble("currentTime"));
        }
    };

    /**
     * Playback position from the payload's "currentTime" key.
     */
    private final double currentTime;

    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * Private, so FACTORY is the only creator.
     */
    private EndedEvent(EventType<EndedEvent> type, Date date, double currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }
}
