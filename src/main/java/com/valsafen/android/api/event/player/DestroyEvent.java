/*
 * Marks the player's destruction with an event that carries only its type and a timestamp.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * The player has been destroyed.
 */
public class DestroyEvent extends PlayerEvent<DestroyEvent> {
    public static final PlayerEventFactory<DestroyEvent> FACTORY = new PlayerEventFactory<DestroyEvent>() {
        @Override
        public DestroyEvent createEvent(JavaScript js, EventTypeImpl<DestroyEvent, PlayerImpl> type, JSONObject data, PlayerImpl dispatcher) {
            // The timestamp comes from the device clock via new Date(), not from
            // DateUtil.extractEventDate, so it reflects when this object was built rather than a
            // time in the payload. The payload itself is ignored.
            return new DestroyEvent(type, new Date());
        }
    };

    private DestroyEvent(EventType<DestroyEvent> type, Date date) {
        super(type, date);
    }
}
