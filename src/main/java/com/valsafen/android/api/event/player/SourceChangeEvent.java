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
 * Interface describing a sourcechange event.
 */
public class SourceChangeEvent extends PlayerEvent<SourceChangeEvent> {
    /** Name of the JavaScript processor function for this event. */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.player_SourceChangeEvent_processor";

    /**
     * Factory used to convert a JSON into this {@link SourceChangeEvent} object.
     */
    public static final PlayerEventFactory<SourceChangeEvent> FACTORY = new PlayerEventFactory<SourceChangeEvent>() {
        @Override
        public SourceChangeEvent createEvent(JavaScript js, EventTypeImpl<SourceChangeEvent, PlayerImpl> type, JSONObject event, PlayerImpl player) {
            // This event carries no payload fields. Only the type and the timestamp extracted from
            // the JSON are kept.
            return new SourceChangeEvent(type, DateUtil.extractEventDate(event));
        }
    };

    /**
     * The constructor is private, so only FACTORY creates this event.
     */
    private SourceChangeEvent(EventType<SourceChangeEvent> type, Date timestamp) {
        super(type, timestamp);
    }
}
