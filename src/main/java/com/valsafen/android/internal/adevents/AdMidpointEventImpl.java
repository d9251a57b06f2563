/*
 * Produces an AdMidpointEvent from a JSON payload. The private constructor is reached only through
 * FACTORY. FACTORY wraps the data, parses its "ad" object into an Ad with AdParser and extracts
 * the event date from the top level with DateUtil. The ad ends up in SingleAdEventBase, and type
 * and date end up in DefaultEvent through AdEventBase.
 */
package com.valsafen.android.internal.adevents;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdMidpointEvent;
import com.valsafen.android.internal.adsmodel.AdParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class AdMidpointEventImpl extends SingleAdEventBase<AdMidpointEvent> implements AdMidpointEvent {

    public static final EventFactory<AdMidpointEvent, Ads> FACTORY = new EventFactory<AdMidpointEvent, Ads>() {
        @Override
        public AdMidpointEvent createEvent(WebViewScripts webViewScripts, JsEventType<AdMidpointEvent, Ads> jsEventType, JSONObject data, Ads player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(data);
            // Apart from the class built, this is the same sequence used by the first-quartile and
            // third-quartile events.
            return new AdMidpointEventImpl(jsEventType, DateUtil.extractEventDate(data), AdParser.createAd(exceptionPrintingJSONObject.getJSONObject("ad")));
        }
    };

    private AdMidpointEventImpl(EventType<AdMidpointEvent> type, Date date, Ad ad) {
        super(type, date, ad);
    }
}
