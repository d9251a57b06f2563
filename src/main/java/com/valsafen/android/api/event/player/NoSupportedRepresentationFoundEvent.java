/*
 * Reports that the player found no representation it can play. FACTORY builds the event from the
 * JSON payload's date alone, via DateUtil, and reads no other keys.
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
 * No supported representation found
 */
public class NoSupportedRepresentationFoundEvent extends PlayerEvent<NoSupportedRepresentationFoundEvent> {
    public static final PlayerEventFactory<NoSupportedRepresentationFoundEvent> FACTORY = new PlayerEventFactory<NoSupportedRepresentationFoundEvent>() {
        @Override
        public NoSupportedRepresentationFoundEvent createEvent(JavaScript js, EventTypeImpl<NoSupportedRepresentationFoundEvent, PlayerImpl> type, JSONObject data, PlayerImpl dispatcher) {
            new ExceptionPrintingJSONObject(data);
            // The event carries nothing beyond its type and date, so listeners learn only that the
            // condition occurred and when.
            return new NoSupportedRepresentationFoundEvent(type, DateUtil.extractEventDate(data));
        }
    };

    /**
     * Private, so FACTORY is the only creator.
     */
    private NoSupportedRepresentationFoundEvent(EventType<NoSupportedRepresentationFoundEvent> type, Date date) {
        super(type, date);
    }
}
