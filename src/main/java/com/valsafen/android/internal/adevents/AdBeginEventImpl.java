/*
 * Turns an ad-begin JSON payload into an immutable AdBeginEvent. The constructor is private, so
 * instances come from FACTORY. FACTORY reads the event date from the top-level data and parses the
 * nested "ad" object with AdParser. It hands both, with the event type, to SingleAdEventBase,
 * which stores the ad.
 */
package com.valsafen.android.internal.adevents;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdBeginEvent;
import com.valsafen.android.internal.adsmodel.AdParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class AdBeginEventImpl extends SingleAdEventBase<AdBeginEvent> implements AdBeginEvent {

    public static final EventFactory<AdBeginEvent, Ads> FACTORY = new EventFactory<>() {
        @Override
        public AdBeginEvent createEvent(WebViewScripts webViewScripts, JsEventType<AdBeginEvent, Ads> jsEventType, JSONObject data, Ads player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(data);
            // The "ad" object is read through the ExceptionPrintingJSONObject wrapper, but the
            // date is taken from the unwrapped data.
            return new AdBeginEventImpl(jsEventType, DateUtil.extractEventDate(data), AdParser.createAd(exceptionPrintingJSONObject.getJSONObject("ad")));
        }
    };

    private AdBeginEventImpl(EventType<AdBeginEvent> type, Date date, Ad ad) {
        super(type, date, ad);
    }
}
