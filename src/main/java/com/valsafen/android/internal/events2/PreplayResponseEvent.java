/*
 * Turns a JSON message from the web player into a preplay response event. The static FACTORY reads
 * the nested response object and picks a VOD or live response class from its type string. It then
 * deserializes into that class and builds the event with the date taken from the message. The
 * event only hands that response back through getResponse.
 */
package com.valsafen.android.internal.events2;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaPreplayResponseEvent;
import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayBaseResponse;
import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayResponseType;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.preplay.LivePreplayResponse;
import com.valsafen.android.internal.preplay.PreplayResponse;
import com.valsafen.android.internal.preplay.VodPreplayResponse;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.verizonmedia.VerizonMediaEventFactory;
import com.valsafen.android.internal.ads2.VerizonMediaImpl;

import java.util.Date;

import org.json.JSONObject;

public class PreplayResponseEvent extends BaseEvent implements VerizonMediaPreplayResponseEvent {
    /**
     * Instances can only come from here, since the constructor is private; the jsEventType passed
     * in by the caller becomes the event's type.
     */
    public static final VerizonMediaEventFactory<VerizonMediaPreplayResponseEvent> FACTORY = new VerizonMediaEventFactory<VerizonMediaPreplayResponseEvent>() {

        @Override
        public VerizonMediaPreplayResponseEvent createEvent(WebViewScripts scripts, JsEventType<VerizonMediaPreplayResponseEvent, VerizonMediaImpl> jsEventType, JSONObject json, VerizonMediaImpl api) {
            final JSONObject jsonResponse = new ExceptionPrintingJSONObject(json).getJSONObject("response");
            // When from yields null, the switch is skipped and the event is still built, with a
            // null response.
            final VerizonMediaPreplayResponseType type = VerizonMediaPreplayResponseType.from(new ExceptionPrintingJSONObject(jsonResponse).getString("type"));
            PreplayResponse response = null;
            if (type != null) {
                switch (type) {
                    case VOD:
                        // The whole response object, type field included, is turned back into a
                        // string and parsed into the class that matches its type.
                        response = ValsaFenSerializer.fromJson(jsonResponse.toString(), VodPreplayResponse.class);
                        break;
                    case LIVE:
                        response = ValsaFenSerializer.fromJson(jsonResponse.toString(), LivePreplayResponse.class);
                        break;
                }
            }
            // The date is read from the outer message json, not from the nested response object.
            return new PreplayResponseEvent(jsEventType, DateUtil.extractEventDate(json), response);

        }
    };

    private PreplayResponse response;

    private PreplayResponseEvent(final EventType<VerizonMediaPreplayResponseEvent> eventType, final Date timestamp, final PreplayResponse response) {
        super(eventType, timestamp);
        this.response = response;
    }

    @Override
    @NonNull
    public VerizonMediaPreplayBaseResponse getResponse() {
        return response;
    }

}
