/*
 * Specializes EventFactory for events of type E built from an AdBreakListImpl, with E bound to
 * VerizonMediaAdBreakListEvent, and adds no methods.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakListEvent;
import com.valsafen.android.internal.ads2.AdBreakListImpl;
import com.valsafen.android.internal.event.EventFactory;

public interface VerizonMediaAdsEventFactory<E extends VerizonMediaAdBreakListEvent> extends EventFactory<E, AdBreakListImpl> {
}
