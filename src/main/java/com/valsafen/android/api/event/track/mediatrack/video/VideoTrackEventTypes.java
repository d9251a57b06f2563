/*
 * Defines the two event types a single video track raises when its active or target quality
 * changes. Both constants register a JsEventType, made of an event name and an implementation
 * FACTORY, with one private registry typed to TrackEvent and video MediaTrackBase. getRegistry
 * returns that registry.
 */
package com.valsafen.android.api.event.track.mediatrack.video;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.videoquality.ActiveQualityChangedEventImpl;
import com.valsafen.android.internal.videoquality.TargetQualityChangedEventImpl;
import com.valsafen.android.internal.track2.MediaTrackBase;

public class VideoTrackEventTypes {
    /**
     * Like every static field the initializers below use, it has to come first in the file, or
     * register would run against null.
     */
    private static final EventTypeRegistry<TrackEvent, MediaTrackBase<VideoQuality>> registry = new EventTypeRegistry<>();

    public static final EventType<ActiveQualityChangedEvent> ACTIVEQUALITYCHANGEDEVENT = registry
            .register(new JsEventType<>("activequalitychanged", ActiveQualityChangedEventImpl.FACTORY));

    public static final EventType<TargetQualityChangedEvent> TARGETQUALITYCHANGEDEVENT = registry
            .register(new JsEventType<>("targetqualitychanged", TargetQualityChangedEventImpl.FACTORY));

    public static EventTypeRegistry<TrackEvent, MediaTrackBase<VideoQuality>> getRegistry() {
        return registry;
    }
}
