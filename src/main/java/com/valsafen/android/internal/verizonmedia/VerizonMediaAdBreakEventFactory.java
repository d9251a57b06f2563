/*
 * Specializes EventFactory for events of type E built from an AdBreakImpl, with E bound to
 * VerizonMediaAdBreakEvent, and adds no methods.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEvent;
import com.valsafen.android.internal.ads2.AdBreakImpl;
import com.valsafen.android.internal.event.EventFactory;

public interface VerizonMediaAdBreakEventFactory<E extends VerizonMediaAdBreakEvent> extends EventFactory<E, AdBreakImpl> {
}
