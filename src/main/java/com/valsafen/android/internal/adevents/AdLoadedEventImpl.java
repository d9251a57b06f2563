/*
 * Creates an AdLoadedEvent from the JSON payload for a loaded ad. FACTORY reads the nested "ad"
 * object through the wrapper and parses it with AdParser. It takes the date from the outer data
 * with DateUtil and passes both, with the event type, to the private constructor.
 * SingleAdEventBase keeps the ad, and AdEventBase hands type and date to DefaultEvent.
 */
package com.valsafen.android.internal.adevents;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdLoadedEvent;
import com.valsafen.android.internal.adsmodel.AdParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class AdLoadedEventImpl extends SingleAdEventBase<AdLoadedEvent> implements AdLoadedEvent {

    public static final EventFactory<AdLoadedEvent,Ads> FACTORY = new EventFactory<AdLoadedEvent,Ads>(){

        @Override
        public AdLoadedEvent createEvent(WebViewScripts webViewScripts, JsEventType<AdLoadedEvent, Ads> jsEventType, JSONObject data, Ads player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(data);
            // The nested object and the date come from different levels of the same payload.
            return new AdLoadedEventImpl(jsEventType, DateUtil.extractEventDate(data), AdParser.createAd(exceptionPrintingJSONObject.getJSONObject("ad")) );
        }

    };

    private AdLoadedEventImpl(EventType<AdLoadedEvent> type, Date date, Ad ad) {
        super(type, date, ad);
    }


}
