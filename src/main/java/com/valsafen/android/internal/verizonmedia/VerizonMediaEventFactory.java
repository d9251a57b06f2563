/*
 * Specializes EventFactory for events of type E built from a VerizonMediaImpl, with E bound to
 * VerizonMediaEvent, and adds no methods.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.verizonmedia.VerizonMediaEvent;
import com.valsafen.android.internal.ads2.VerizonMediaImpl;
import com.valsafen.android.internal.event.EventFactory;

public interface VerizonMediaEventFactory<E extends VerizonMediaEvent> extends EventFactory<E, VerizonMediaImpl> {
}
