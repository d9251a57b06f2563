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
 * The metadata has loaded or changed, indicating a change in duration of the media. This is sent, for example, when the media has loaded enough to know its duration.
 */
public class LoadedMetadataEvent extends PlayerEvent<LoadedMetadataEvent> {
    public static final PlayerEventFactory<LoadedMetadataEvent> FACTORY = new PlayerEventFactory<LoadedMetadataEvent>() {
        @Override
        public LoadedMetadataEvent createEvent(JavaScript js, EventTypeImpl<LoadedMetadataEvent, PlayerImpl> type, JSONObject data, PlayerImpl dispatcher) {
            final ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(data);
            // Reads a numeric "currentTime" along with the date. The JavaScript handle and
            // dispatcher are unused.
            return new LoadedMetadataEvent(type, DateUtil.extractEventDate(data), jsonObject.getDouble("currentTime"));
        }
    };

    private final double currentTime;

    /**
     * Position from the payload's "currentTime" field at the time the metadata was reported.
     */
    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * Private, so instances come only from FACTORY.
     */
    private LoadedMetadataEvent(EventType<LoadedMetadataEvent> type, Date date, double currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }
}
