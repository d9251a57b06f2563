/*
 * Builds an AdImpressionEvent from a JSON payload. FACTORY wraps the data, parses the object under
 * "ad" with AdParser and extracts the event date from the top-level data. The JsEventType handed
 * to createEvent becomes the event's type. The constructor is private, so FACTORY is how instances
 * are made.
 */
package com.valsafen.android.internal.adevents;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdImpressionEvent;
import com.valsafen.android.internal.adsmodel.AdParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class AdImpressionEventImpl extends SingleAdEventBase<AdImpressionEvent> implements AdImpressionEvent {

    public static final EventFactory<AdImpressionEvent, Ads> FACTORY = new EventFactory<>() {
        @Override
        public AdImpressionEvent createEvent(WebViewScripts webViewScripts, JsEventType<AdImpressionEvent, Ads> jsEventType, JSONObject data, Ads player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(data);
            // The resulting Ad is stored by SingleAdEventBase and returned unchanged by getAd.
            return new AdImpressionEventImpl(jsEventType, DateUtil.extractEventDate(data), AdParser.createAd(exceptionPrintingJSONObject.getJSONObject("ad")));
        }
    };

    private AdImpressionEventImpl(EventType<AdImpressionEvent> type, Date date, Ad ad) {
        super(type, date, ad);
    }
}
