/*
 * An event type for ad-list events that carry a VerizonMediaAdListImpl. It adds nothing to
 * JsEventType: its two constructors pass along a name and an event factory, and the second also
 * passes a processor name.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;

class VerizonMediaAdListEventTypeImpl<E extends VerizonMediaAdListEvent> extends JsEventType<E, com.valsafen.android.internal.ads2.VerizonMediaAdListImpl> {

    public VerizonMediaAdListEventTypeImpl(String name, EventFactory<E, com.valsafen.android.internal.ads2.VerizonMediaAdListImpl> factory) {
        super(name, factory);
    }

    public VerizonMediaAdListEventTypeImpl(String name, EventFactory<E, com.valsafen.android.internal.ads2.VerizonMediaAdListImpl> factory, String processorName) {
        super(name, factory, processorName);
    }
}
