/*
 * Specializes EventFactory for events of type E built from a VerizonMediaAdImpl, with E bound to
 * VerizonMediaAdEvent, and adds no methods.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdEvent;
import com.valsafen.android.internal.ads2.VerizonMediaAdImpl;
import com.valsafen.android.internal.event.EventFactory;

public interface VerizonMediaAdEventFactory<E extends VerizonMediaAdEvent> extends EventFactory<E, VerizonMediaAdImpl> {
}
