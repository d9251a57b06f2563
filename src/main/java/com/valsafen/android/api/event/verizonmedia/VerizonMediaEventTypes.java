/*
 * Registers four event types in a static registry when the class initializes: ping response,
 * preplay response, ping error and asset info response. Each has its own event factory and its own
 * event interface. All four use the two-argument constructor, so, unlike the ad event types, they
 * pass no processor name. getRegistry() returns the shared registry they were registered with.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;

public class VerizonMediaEventTypes {

    /**
     * This must come before the four constants, since each calls register on it during static
     * initialization, which runs in source order.
     */
    private static final EventTypeRegistry<VerizonMediaEvent, com.valsafen.android.internal.ads2.VerizonMediaImpl> registry = new EventTypeRegistry<>();

    public static final EventType<VerizonMediaPingResponseEvent> PINGRESPONSE = registry.register(new VerizonMediaEventTypeImpl<>(Identifiers.PINGRESPONSE, com.valsafen.android.internal.events2.PingResponseEvent.FACTORY));

    public static final EventType<VerizonMediaPreplayResponseEvent> PREPLAYRESPONSE = registry.register(new VerizonMediaEventTypeImpl<>(Identifiers.PREPLAYRESPONSE, com.valsafen.android.internal.events2.PreplayResponseEvent.FACTORY));

    public static final EventType<VerizonMediaPingErrorEvent> PINGERROR = registry.register(new VerizonMediaEventTypeImpl<>(Identifiers.PINGERROR, com.valsafen.android.internal.events2.PingErrorEvent.FACTORY));

    public static final EventType<VerizonMediaAssetInfoResponseEvent> ASSETINFORESPONSE = registry.register(new VerizonMediaEventTypeImpl<>(Identifiers.ASSETINFORESPONSE, com.valsafen.android.internal.events2.AssetInfoResponseEvent.FACTORY));

    public static class Identifiers {
        public static final String PINGRESPONSE = "pingresponse";
        public static final String PREPLAYRESPONSE = "preplayresponse";
        public static final String PINGERROR = "pingerror";
        public static final String ASSETINFORESPONSE = "assetinforesponse";
    }

    public static EventTypeRegistry<VerizonMediaEvent, com.valsafen.android.internal.ads2.VerizonMediaImpl> getRegistry() {
        return registry;
    }
}
