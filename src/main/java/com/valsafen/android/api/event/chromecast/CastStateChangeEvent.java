/*
 * Builds an event reporting a new Chromecast player state. FACTORY wraps the JSON payload, maps
 * its "state" string onto the PlayerCastState enum, and stores the result with the event date from
 * DateUtil. An unrecognised state does not stop the event; it is delivered with a null state
 * instead.
 */
package com.valsafen.android.api.event.chromecast;

import androidx.annotation.Nullable;

import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Chromecast state has changed.
 */
public class CastStateChangeEvent extends ChromecastEvent<CastStateChangeEvent> {

    public static EventFactory<CastStateChangeEvent, ChromecastImpl> FACTORY = new EventFactory<CastStateChangeEvent, ChromecastImpl>() {
        @Override
        public CastStateChangeEvent createEvent(JavaScript js, EventTypeImpl<CastStateChangeEvent, ChromecastImpl> type, JSONObject data, ChromecastImpl dispatcher) {
            final ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(data);
            @Nullable PlayerCastState state = null;
            try {
                // Upper-casing with Locale.ROOT lets a lowercase name such as "playing" match a
                // constant spelled "PLAYING", if one exists, whatever the device language. A value
                // with no matching constant makes valueOf throw IllegalArgumentException, which is
                // swallowed, so state stays null.
                state = PlayerCastState.valueOf(jsonObject.getString("state").toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException ignored) {
            }
            return new CastStateChangeEvent(type, DateUtil.extractEventDate(data), state);
        }
    };

    /**
     * Null when the payload's state name matched no PlayerCastState constant.
     */
    @Nullable
    private final PlayerCastState state;

    @Nullable
    public PlayerCastState getState() {
        return state;
    }

    @Override
    public String toString() {
        // A null state prints as "newState= null".
        return super.toString() + ", newState= " + state;
    }

    private CastStateChangeEvent(EventType<CastStateChangeEvent> type, Date date, @Nullable PlayerCastState state) {
        super(type, date);
        this.state = state;
    }
}
