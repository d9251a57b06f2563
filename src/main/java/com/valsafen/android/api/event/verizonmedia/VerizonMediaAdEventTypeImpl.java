/*
 * An event type for single-ad events built from a VerizonMediaAdImpl. It only forwards to
 * JsEventType, taking a name and an event factory, and optionally a processor name as well.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;

class VerizonMediaAdEventTypeImpl<E extends VerizonMediaAdEvent> extends JsEventType<E, com.valsafen.android.internal.ads2.VerizonMediaAdImpl> {

    public VerizonMediaAdEventTypeImpl(String name, EventFactory<E, com.valsafen.android.internal.ads2.VerizonMediaAdImpl> factory) {
        super(name, factory);
    }

    public VerizonMediaAdEventTypeImpl(String name, EventFactory<E, com.valsafen.android.internal.ads2.VerizonMediaAdImpl> factory, String processorName) {
        super(name, factory, processorName);
    }
}
