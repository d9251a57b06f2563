/*
 * Creates an AdErrorEvent holding the ad that failed plus the error message text. Unlike the other
 * single-ad factories here, which are typed on Ads, this FACTORY is typed on EventDispatcher. The
 * date and message come from the top-level payload, and the ad comes from its nested "ad" object.
 * SingleAdEventBase keeps the ad, and this class keeps the message for getError.
 */
package com.valsafen.android.internal.adevents;

import androidx.annotation.Nullable;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdErrorEvent;
import com.valsafen.android.internal.adsmodel.AdParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class AdErrorEventImpl extends SingleAdEventBase<AdErrorEvent> implements AdErrorEvent {

    public static final EventFactory<AdErrorEvent, EventDispatcher> FACTORY = new EventFactory<>() {
        @Override
        @SuppressWarnings("unchecked")
        public AdErrorEvent createEvent(WebViewScripts webViewScripts, JsEventType<AdErrorEvent, EventDispatcher> jsEventType, JSONObject data, EventDispatcher player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(data);
            // The ad is read with org.json's optJSONObject on the raw data, which yields null when
            // "ad" is absent or not an object, instead of through the wrapper's getJSONObject as
            // the other events do.
            return new AdErrorEventImpl(jsEventType, DateUtil.extractEventDate(data), AdParser.createAd(data.optJSONObject("ad")), exceptionPrintingJSONObject.getString("message"));
        }
    };

    /**
     * May be null; it holds whatever the wrapper's getString returns for "message".
     */
    @Nullable
    private final String error;

    private AdErrorEventImpl(EventType<AdErrorEvent> type, Date date, Ad ad, @Nullable String error) {
        super(type, date, ad);
        this.error = error;
    }


    @Nullable
    @Override
    public String getError() {
        return error;
    }
}
