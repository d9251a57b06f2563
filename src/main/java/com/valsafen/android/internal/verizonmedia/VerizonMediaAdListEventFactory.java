/*
 * Specializes EventFactory for events of type E built from a VerizonMediaAdListImpl, with E bound
 * to VerizonMediaAdListEvent, and adds no methods.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdListEvent;
import com.valsafen.android.internal.ads2.VerizonMediaAdListImpl;
import com.valsafen.android.internal.event.EventFactory;

public interface VerizonMediaAdListEventFactory<E extends VerizonMediaAdListEvent> extends EventFactory<E, VerizonMediaAdListImpl> {
}
