/*
 * Reports that the first frame of the media has loaded. FACTORY reads "currentTime" from the JSON
 * payload and stores it with the event date from DateUtil.
 */
package com.valsafen.android.api.event.player;

import androidx.annotation.NonNull;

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
 * The first frame of the media has finished loading.
 */
public class LoadedDataEvent extends PlayerEvent<LoadedDataEvent> {
    public static final PlayerEventFactory<LoadedDataEvent> FACTORY = new PlayerEventFactory<LoadedDataEvent>() {
        @Override
        public LoadedDataEvent createEvent(JavaScript js, EventTypeImpl<LoadedDataEvent, PlayerImpl> type, JSONObject data, PlayerImpl dispatcher) {
            final ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(data);
            // currentTime is read with getString, so the position is kept as text. CanPlayEvent,
            // EndedEvent and MediaEncryptedEvent read the same key as a double, so callers of
            // getCurrentTime here must parse it themselves.
            return new LoadedDataEvent(type, DateUtil.extractEventDate(data), jsonObject.getString("currentTime"));
        }
    };

    /**
     * Playback position held as text, not as a number.
     */
    @NonNull
    private final String currentTime;

    @NonNull
    public String getCurrentTime() {
        return currentTime;
    }

    private LoadedDataEvent(EventType<LoadedDataEvent> type, Date date, @NonNull String currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }
}
