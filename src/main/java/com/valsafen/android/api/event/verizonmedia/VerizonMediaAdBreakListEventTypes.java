/*
 * Registers two ad-break list event types, "addadbreak" and "removeadbreak", in one static
 * registry while the class initializes. Both use AdBreakListEventFactory.FACTORY and the processor
 * "verizonMediaAndroidClient.emptyProcessor", so they create events from an AdBreakListImpl in the
 * same way.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events2.AdBreakListEventFactory;

public class VerizonMediaAdBreakListEventTypes {

    /**
     * This has to stay above ADD_ADBREAK and REMOVE_ADBREAK, which call register on it while
     * static fields initialize in source order.
     */
    private static final EventTypeRegistry<VerizonMediaAdBreakListEvent, com.valsafen.android.internal.ads2.AdBreakListImpl> registry = new EventTypeRegistry<>();

    public static final EventType<VerizonMediaAdBreakListEvent> ADD_ADBREAK = registry.register(new VerizonMediaAdBreakListEventTypeImpl<>(Identifiers.ADD_ADBREAK, AdBreakListEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor"));

    public static final EventType<VerizonMediaAdBreakListEvent> REMOVE_ADBREAK = registry.register(new VerizonMediaAdBreakListEventTypeImpl<>(Identifiers.REMOVE_ADBREAK, AdBreakListEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor"));

    public static class Identifiers {
        public static final String ADD_ADBREAK = "addadbreak";
        public static final String REMOVE_ADBREAK = "removeadbreak";
    }

    public static EventTypeRegistry<VerizonMediaAdBreakListEvent, com.valsafen.android.internal.ads2.AdBreakListImpl> getRegistry() {
        return registry;
    }
}
