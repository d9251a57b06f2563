/*
 * Reports that the player began loading media. The event holds only its type and the date DateUtil
 * extracts from the JSON payload.
 */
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
 * Loading of the media has started.
 */
public class LoadStartEvent extends PlayerEvent<LoadStartEvent> {
    public static final PlayerEventFactory<LoadStartEvent> FACTORY = new PlayerEventFactory<LoadStartEvent>() {
        @Override
        public LoadStartEvent createEvent(JavaScript js, EventTypeImpl<LoadStartEvent, PlayerImpl> type, JSONObject data, PlayerImpl dispatcher) {
            // Unlike DestroyEvent, the timestamp comes from the payload rather than the device
            // clock. No other key is read.
            return new LoadStartEvent(type, DateUtil.extractEventDate(data));
        }
    };

    private LoadStartEvent(EventType<LoadStartEvent> type, Date date) {
        super(type, date);
    }
}
