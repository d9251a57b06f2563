/*
 * Declares the audio track quality event types and records each in one static registry typed over
 * TrackEvent and MediaTrackBase<AudioQuality>. Each type is a JsEventType that pairs the event
 * name with the FACTORY of the matching internal event class. getRegistry exposes that same
 * registry to other code.
 */
package com.valsafen.android.api.event.track.mediatrack.audio;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.audiotrack.AudioActiveQualityChangedEvent;
import com.valsafen.android.internal.audiotrack.AudioTargetQualityChangedEvent;
import com.valsafen.android.internal.track2.MediaTrackBase;

public class AudioTrackEventTypes {
    private static final EventTypeRegistry<TrackEvent, MediaTrackBase<AudioQuality>> registry = new EventTypeRegistry<>();

    /**
     * The registry field comes before these constants, so static initialization creates it before
     * either register call runs; placing it after them would leave it null at that point.
     */
    public static final EventType<ActiveQualityChangedEvent> ACTIVEQUALITYCHANGEDEVENT = registry
            .register(new JsEventType<>("activequalitychanged", AudioActiveQualityChangedEvent.FACTORY));

    public static final EventType<TargetQualityChangedEvent> TARGETQUALITYCHANGEDEVENT = registry
            .register(new JsEventType<>("targetqualitychanged", AudioTargetQualityChangedEvent.FACTORY));

    public static EventTypeRegistry<TrackEvent, MediaTrackBase<AudioQuality>> getRegistry() {
        return registry;
    }
}
