/*
 * Builds an AdThirdQuartileEvent from the JSON delivered for that progress point of an ad. FACTORY
 * creates the instances, since the constructor is private. It wraps the payload, hands the nested
 * "ad" object to AdParser and reads the timestamp from the whole payload through DateUtil. The
 * parsed ad, date and event type then go up to SingleAdEventBase, which stores the ad.
 */
package com.valsafen.android.internal.adevents;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdThirdQuartileEvent;
import com.valsafen.android.internal.adsmodel.AdParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class AdThirdQuartileEventImpl extends SingleAdEventBase<AdThirdQuartileEvent> implements AdThirdQuartileEvent {

    public static final EventFactory<AdThirdQuartileEvent, Ads> FACTORY = new EventFactory<AdThirdQuartileEvent, Ads>() {
        @Override
        public AdThirdQuartileEvent createEvent(WebViewScripts webViewScripts, JsEventType<AdThirdQuartileEvent, Ads> jsEventType, JSONObject data, Ads player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(data);
            // The event type stored is the JsEventType this factory was invoked with.
            return new AdThirdQuartileEventImpl(jsEventType, DateUtil.extractEventDate(data), AdParser.createAd(exceptionPrintingJSONObject.getJSONObject("ad")));
        }
    };

    private AdThirdQuartileEventImpl(EventType<AdThirdQuartileEvent> type, Date date, Ad ad) {
        super(type, date, ad);
    }
}
