package com.valsafen.android.api.event.vr;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.vr2.DirectionChangeEventImpl;
import com.valsafen.android.internal.vr2.StateChangeEventImpl;
import com.valsafen.android.internal.vr2.StereoChangeEventImpl;

/**
 * The event types for the VR module.
 */
public class VREventTypes {

    /**
     * The registry must be declared before the event type constants below. Static fields
     * initialize in textual order, so moving it after them would call register on a null registry.
     */
    private static final EventTypeRegistry<VREvent, com.valsafen.android.internal.vr.VRModule> registry = new EventTypeRegistry<>();

    /**
     * Fired when the viewing direction changes.
     */
    public static final EventType<DirectionChangeEvent> DIRECTIONCHANGE = registry.register(new JsEventType<>(
            "directionchange", DirectionChangeEventImpl.FACTORY, "valsafenEventProcessors.vr_DirectionChangeEvent_processor"));

    /**
     * Fired when the stereo mode changes.
     */
    public static final EventType<StereoChangeEvent> STEREOCHANGE = registry.register(new JsEventType<>(
            "stereochange", StereoChangeEventImpl.FACTORY, "valsafenEventProcessors.vr_StereoChangeEvent_processor"));

    /**
     * Fired when the VR state changes.
     */
    public static final EventType<StateChangeEvent> STATECHANGE = registry.register(new JsEventType<>(
            "statechange", StateChangeEventImpl.FACTORY, "valsafenEventProcessors.vr_StateChangeEvent_processor"));

    /**
     * Get the event type registry of the VR module.
     * @return the event type registry of the VR module.
     */
    public static EventTypeRegistry<VREvent, com.valsafen.android.internal.vr.VRModule> getRegistry() {
        // This is the same registry instance the three constants above were registered into.
        return registry;
    }
}
