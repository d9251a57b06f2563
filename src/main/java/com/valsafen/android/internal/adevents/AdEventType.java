/*
 * Specializes JsEventType for ad events by fixing its second type parameter to AdsManager2. The
 * factory passed with a JavaScript event name must therefore be typed on AdsManager2.
 */
package com.valsafen.android.internal.adevents;

import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.internal.adsmodel.AdsManager2;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;

public class AdEventType<E extends AdEvent<E>> extends JsEventType<E, AdsManager2> {

    public AdEventType(String jsEventName, EventFactory<E, AdsManager2> eventFactory) {
        super(jsEventName, eventFactory);
    }
}
