/*
 * An event type for ad-break events whose payload is an AdBreakImpl. Both constructors only
 * forward to JsEventType: one passes a name and an event factory, and the other also passes a
 * processor name.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;

class VerizonMediaAdBreakEventTypeImpl<E extends VerizonMediaAdBreakEvent> extends JsEventType<E, com.valsafen.android.internal.ads2.AdBreakImpl> {
    public VerizonMediaAdBreakEventTypeImpl(String name, EventFactory<E, com.valsafen.android.internal.ads2.AdBreakImpl> factory) {
        super(name, factory);
    }

    public VerizonMediaAdBreakEventTypeImpl(String name, EventFactory<E, com.valsafen.android.internal.ads2.AdBreakImpl> factory, String processorName) {
        super(name, factory, processorName);
    }
}
