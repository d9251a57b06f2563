/*
 * Declares four ad-break event types, for begin, end, skip and update, and registers each in one
 * static registry when the class initializes. Each pairs a lowercase name from the nested
 * Identifiers class with AdBreakEventFactory.FACTORY and the processor
 * "verizonMediaAndroidClient.emptyProcessor". All four therefore build their events from an
 * AdBreakImpl in the same way and differ only by name.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events2.AdBreakEventFactory;

public class VerizonMediaAdBreakEventTypes {

    /**
     * This is declared ahead of the constants because static initializers run in source order and
     * each constant calls register on it. Placed below them, it would still be null when they call
     * it.
     */
    private static final EventTypeRegistry<VerizonMediaAdBreakEvent, com.valsafen.android.internal.ads2.AdBreakImpl> registry = new EventTypeRegistry<>();

    public static final EventType<VerizonMediaAdBreakEvent> ADBREAK_BEGIN = registry.register(new VerizonMediaAdBreakEventTypeImpl<>(Identifiers.ADBREAK_BEGIN, AdBreakEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor"));

    public static final EventType<VerizonMediaAdBreakEvent> ADBREAK_END = registry.register(new VerizonMediaAdBreakEventTypeImpl<>(Identifiers.ADBREAK_END, AdBreakEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor"));

    public static final EventType<VerizonMediaAdBreakEvent> ADBREAK_SKIP = registry.register(new VerizonMediaAdBreakEventTypeImpl<>(Identifiers.ADBREAK_SKIP, AdBreakEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor"));

    public static final EventType<VerizonMediaAdBreakEvent> UPDATE_ADBREAK = registry.register(new VerizonMediaAdBreakEventTypeImpl<>(Identifiers.UPDATE_ADBREAK, AdBreakEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor"));

    public static class Identifiers {
        public static final String ADBREAK_BEGIN = "adbreakbegin";
        public static final String ADBREAK_END = "adbreakend";
        public static final String ADBREAK_SKIP = "adbreakskip";
        public static final String UPDATE_ADBREAK = "updateadbreak";
    }

    public static EventTypeRegistry<VerizonMediaAdBreakEvent, com.valsafen.android.internal.ads2.AdBreakImpl> getRegistry() {
        return registry;
    }
}
