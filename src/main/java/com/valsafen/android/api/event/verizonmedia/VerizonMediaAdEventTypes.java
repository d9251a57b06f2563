/*
 * Declares six ad event types and registers them in one static registry when the class
 * initializes. They cover the start and end of an ad, its first quartile, midpoint and third
 * quartile, and its completion. Every type uses AdEventFactory.FACTORY and the processor
 * "verizonMediaAndroidClient.emptyProcessor", so they differ only in the lowercase names kept in
 * Identifiers. getRegistry() hands out that shared registry.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events2.AdEventFactory;

public class VerizonMediaAdEventTypes {

    /**
     * This is declared before the six constants because static fields initialize in source order
     * and each constant registers itself through this field. If it were moved below them, it would
     * still be null when they call register.
     */
    private static final EventTypeRegistry<VerizonMediaAdEvent, com.valsafen.android.internal.ads2.VerizonMediaAdImpl> registry = new EventTypeRegistry<>();

    public static final EventType<VerizonMediaAdEvent> AD_BEGIN = registry.register(new VerizonMediaAdEventTypeImpl<>(Identifiers.AD_BEGIN, AdEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor"));

    public static final EventType<VerizonMediaAdEvent> AD_END = registry.register(new VerizonMediaAdEventTypeImpl<>(Identifiers.AD_END, AdEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor"));

    public static final EventType<VerizonMediaAdEvent> AD_FIRST_QUARTILE = registry.register(new VerizonMediaAdEventTypeImpl<>(Identifiers.AD_FIRST_QUARTILE, AdEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor"));

    public static final EventType<VerizonMediaAdEvent> AD_MIDPOINT = registry.register(new VerizonMediaAdEventTypeImpl<>(Identifiers.AD_MIDPOINT, AdEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor"));

    public static final EventType<VerizonMediaAdEvent> AD_THIRD_QUARTILE = registry.register(new VerizonMediaAdEventTypeImpl<>(Identifiers.AD_THIRD_QUARTILE, AdEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor"));

    public static final EventType<VerizonMediaAdEvent> AD_COMPLETE = registry.register(new VerizonMediaAdEventTypeImpl<>(Identifiers.AD_COMPLETE, AdEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor"));

    public static class Identifiers {
        public static final String AD_BEGIN = "adbegin";
        public static final String AD_END = "adend";
        public static final String AD_FIRST_QUARTILE = "adfirstquartile";
        public static final String AD_MIDPOINT = "admidpoint";
        public static final String AD_THIRD_QUARTILE = "adthirdquartile";
        public static final String AD_COMPLETE = "adcomplete";
    }

    public static EventTypeRegistry<VerizonMediaAdEvent, com.valsafen.android.internal.ads2.VerizonMediaAdImpl> getRegistry() {
        return registry;
    }
}
