/*
 * Event reporting a Chromecast error, built by FACTORY from the JSON payload the WebView sends.
 * The timestamp comes from DateUtil.extractEventDate and the error object from CastErrorFactory,
 * both read from the same payload.
 */
package com.valsafen.android.internal.castevents;

import androidx.annotation.NonNull;

import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.chromecast.CastErrorEvent;
import com.valsafen.android.internal.casting.CastErrorFactory;
import com.valsafen.android.internal.chromecast.ChromecastWrapper;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class CastErrorEventImpl extends ChromecastEventBase<CastErrorEvent> implements CastErrorEvent {

    private final CastError error;

    /**
     * Factory that builds this event from a JS event; of its arguments, it reads only the event
     * type and the data object.
     */
    public static final EventFactory<CastErrorEvent, ChromecastWrapper> FACTORY = new EventFactory<CastErrorEvent, ChromecastWrapper> ()  {

        @Override
        public CastErrorEvent createEvent(WebViewScripts javaScript, JsEventType<CastErrorEvent, ChromecastWrapper> eventType,
                                          JSONObject data, ChromecastWrapper myCast) {

            return new CastErrorEventImpl(eventType, DateUtil.extractEventDate(data), CastErrorFactory.createCastError(data));
        }
    };

    public CastErrorEventImpl(EventType<CastErrorEvent> type, Date timeStamp, CastError error) {
        super(type, timeStamp);
        this.error = error;
    }

    @NonNull
    @Override
    public CastError getError() {
        // Returns the error exactly as the constructor received it.
        return error;
    }
}
