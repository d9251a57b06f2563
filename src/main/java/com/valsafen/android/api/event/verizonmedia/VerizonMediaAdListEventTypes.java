/*
 * Registers one ad-list event type, "removead", in a static registry while the class initializes.
 * It creates events with AdListEventFactory.FACTORY. Unlike the ad and ad-break types, it is
 * paired with the processor "verizonMediaAndroidClient.removeAdProcessor" rather than the empty
 * processor.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events2.AdListEventFactory;

public class VerizonMediaAdListEventTypes {

    private static final EventTypeRegistry<VerizonMediaAdListEvent, com.valsafen.android.internal.ads2.VerizonMediaAdListImpl> registry = new EventTypeRegistry<>();

    public static final EventType<VerizonMediaAdListEvent> REMOVE_AD = registry.register(new VerizonMediaAdListEventTypeImpl<>(Identifiers.REMOVE_AD, AdListEventFactory.FACTORY, "verizonMediaAndroidClient.removeAdProcessor"));

    public static class Identifiers {
        public static final String REMOVE_AD = "removead";
    }

    public static EventTypeRegistry<VerizonMediaAdListEvent, com.valsafen.android.internal.ads2.VerizonMediaAdListImpl> getRegistry() {
        return registry;
    }
}
