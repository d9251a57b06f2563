/*
 * Builds an AdBreakBeginEvent from a JSON payload whose nested "ad" object describes an ad break
 * rather than a single ad. FACTORY takes the date from the top-level data and pulls out "ad". It
 * wraps that object again in ExceptionPrintingJSONObject, the type AdBreakParser is called with,
 * and passes the parsed AdBreak to AdBreakEventBase, which keeps it as a non-null field.
 */
package com.valsafen.android.internal.adevents;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdBreakBeginEvent;
import com.valsafen.android.internal.adsmodel.AdBreakParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class AdBreakBeginEventImpl extends AdBreakEventBase<AdBreakBeginEvent> implements AdBreakBeginEvent {

    public static final EventFactory<AdBreakBeginEvent, Ads> FACTORY = new EventFactory<>() {
        @Override
        public AdBreakBeginEvent createEvent(WebViewScripts webViewScripts, JsEventType<AdBreakBeginEvent, Ads> jsEventType, JSONObject data, Ads player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(data);
            // The break description arrives under the key "ad", the same key AdBreakEndEventImpl
            // reads, not under a break-specific key.
            JSONObject jsonObject = exceptionPrintingJSONObject.getJSONObject("ad");
            return new AdBreakBeginEventImpl(jsEventType, DateUtil.extractEventDate(data),
                    AdBreakParser.createAdBreak(new ExceptionPrintingJSONObject(jsonObject)));
        }
    };

    private AdBreakBeginEventImpl(EventType<AdBreakBeginEvent> type, Date date, AdBreak adBreak) {
        super(type, date, adBreak);
    }
}
