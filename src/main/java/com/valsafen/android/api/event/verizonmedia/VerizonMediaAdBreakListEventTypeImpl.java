/*
 * An event type for ad-break list events whose payload is an AdBreakListImpl. It adds nothing of
 * its own: each constructor forwards a name and an event factory to JsEventType, and the second
 * form also forwards a processor name.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;

class VerizonMediaAdBreakListEventTypeImpl<E extends VerizonMediaAdBreakListEvent> extends JsEventType<E, com.valsafen.android.internal.ads2.AdBreakListImpl> {

    public VerizonMediaAdBreakListEventTypeImpl(String name, EventFactory<E, com.valsafen.android.internal.ads2.AdBreakListImpl> factory) {
        super(name, factory);
    }

    public VerizonMediaAdBreakListEventTypeImpl(String name, EventFactory<E, com.valsafen.android.internal.ads2.AdBreakListImpl> factory, String processorName) {
        super(name, factory, processorName);
    }

}
