/*
 * An event type for general events built from a VerizonMediaImpl, where the event class must refer
 * to itself (E extends VerizonMediaEvent<E>). Both constructors forward to JsEventType, and the
 * second also passes a processor name.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;

class VerizonMediaEventTypeImpl<E extends VerizonMediaEvent<E>> extends JsEventType<E, com.valsafen.android.internal.ads2.VerizonMediaImpl> {

    public VerizonMediaEventTypeImpl(String name, EventFactory<E, com.valsafen.android.internal.ads2.VerizonMediaImpl> factory) {
        super(name, factory);
    }

    public VerizonMediaEventTypeImpl(String name, EventFactory<E, com.valsafen.android.internal.ads2.VerizonMediaImpl> factory, String processorName) {
        super(name, factory, processorName);
    }

}
