/*
 * Keeps the quality event types in one static registry that every caller shares. UPDATE is passed
 * to register under the name "update", with QualityUpdateEventImpl.FACTORY, while the class
 * initializes, so that happens before any getRegistry() call.
 */
package com.valsafen.android.api.event.track.mediatrack.quality;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.qualityevent.QualityUpdateEventImpl;
import com.valsafen.android.internal.events3.JsEventType;

/**
 * Container class for "quality" player events.
 */
public class QualityEventTypes {
    /**
     * This must be declared before UPDATE, because static fields initialize in source order and
     * UPDATE calls register on it.
     */
    private static final EventTypeRegistry<QualityEvent, Quality> registry = new EventTypeRegistry<>();

    /**
     * Event emitted when a quality is updated.
     */
    public static final EventType<QualityUpdateEvent> UPDATE = registry
            .register(new JsEventType<>("update", QualityUpdateEventImpl.FACTORY));

    public static EventTypeRegistry<QualityEvent, Quality> getRegistry() {
        return registry;
    }
}
