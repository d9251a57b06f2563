/*
 * Builds an AdBreakEndEvent from a JSON payload by the same steps as the break-begin event. The
 * date comes from the top-level data, and the nested "ad" object is parsed as an AdBreak.
 * Instances come only through FACTORY, since the constructor is private, and AdBreakEventBase
 * holds the parsed break.
 */
package com.valsafen.android.internal.adevents;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdBreakEndEvent;
import com.valsafen.android.internal.adsmodel.AdBreakParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class AdBreakEndEventImpl extends AdBreakEventBase<AdBreakEndEvent> implements AdBreakEndEvent {

    public static final EventFactory<AdBreakEndEvent, Ads> FACTORY = new EventFactory<>() {
        @Override
        public AdBreakEndEvent createEvent(WebViewScripts webViewScripts, JsEventType<AdBreakEndEvent, Ads> jsEventType, JSONObject data, Ads player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(data);
            // Unlike the single-ad events, this nested object is wrapped again before parsing,
            // because AdBreakParser.createAdBreak takes an ExceptionPrintingJSONObject rather than
            // a plain JSONObject.
            JSONObject jsonObject = exceptionPrintingJSONObject.getJSONObject("ad");
            return new AdBreakEndEventImpl(jsEventType, DateUtil.extractEventDate(data),
                    AdBreakParser.createAdBreak(new ExceptionPrintingJSONObject(jsonObject)));
        }
    };

    private AdBreakEndEventImpl(EventType<AdBreakEndEvent> type, Date date, AdBreak adBreak) {
        super(type, date, adBreak);
    }
}
