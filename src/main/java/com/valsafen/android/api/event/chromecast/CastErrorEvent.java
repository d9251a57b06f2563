/*
 * Turns a Chromecast cast-failure payload into an immutable event. FACTORY receives the JSON data,
 * takes the event time from it through DateUtil, passes the whole payload to CastErrorFactory to
 * build the CastError, and then calls the private constructor.
 */
package com.valsafen.android.api.event.chromecast;

import androidx.annotation.NonNull;

import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cast.CastErrorFactory;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Failed to cast to a Chromecast device.
 */
public class CastErrorEvent extends ChromecastEvent<CastErrorEvent> {
    public static final EventFactory<CastErrorEvent, ChromecastImpl> FACTORY = new EventFactory<CastErrorEvent, ChromecastImpl>() {
        @Override
        public CastErrorEvent createEvent(JavaScript js, EventTypeImpl<CastErrorEvent, ChromecastImpl> type, JSONObject data, ChromecastImpl dispatcher) {
            // The same data object feeds both the date extraction and the error factory. The js
            // and dispatcher arguments are not used here.
            return new CastErrorEvent(type, DateUtil.extractEventDate(data), CastErrorFactory.createCastError(data));
        }
    };

    @NonNull
    private final CastError error;

    @NonNull
    public CastError getError() {
        return error;
    }

    /**
     * Private, so FACTORY is the only way to create an instance.
     */
    private CastErrorEvent(EventType<CastErrorEvent> type, Date date, CastError error) {
        super(type, date);
        this.error = error;
    }
}
