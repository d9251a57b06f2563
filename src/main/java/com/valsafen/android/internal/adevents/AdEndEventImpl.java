/*
 * Converts an ad-end payload into an AdEndEvent carrying the ended ad and the event date. FACTORY
 * wraps the incoming JSON, passes the nested "ad" object to AdParser and the raw data to DateUtil,
 * then calls the private constructor. SingleAdEventBase stores the ad, and AdEventBase passes type
 * and date on to DefaultEvent.
 */
package com.valsafen.android.internal.adevents;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEndEvent;
import com.valsafen.android.internal.adsmodel.AdParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class AdEndEventImpl extends SingleAdEventBase<AdEndEvent> implements AdEndEvent {

    public static final EventFactory<AdEndEvent, Ads> FACTORY = new EventFactory<>() {
        @Override
        public AdEndEvent createEvent(WebViewScripts webViewScripts, JsEventType<AdEndEvent, Ads> jsEventType, JSONObject data, Ads player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(data);
            // The date is read from the outer data object, not from the nested ad.
            return new AdEndEventImpl(jsEventType, DateUtil.extractEventDate(data), AdParser.createAd(exceptionPrintingJSONObject.getJSONObject("ad")));
        }
    };

    private AdEndEventImpl(EventType<AdEndEvent> type, Date date, Ad ad) {
        super(type, date, ad);
    }
}
