/*
 * Defines the three event types an audio track list raises: track added, track removed and list
 * changed. Each is built once, when the class loads. Every constant wraps an event name and an
 * implementation FACTORY in a JsEventType and passes it to one shared registry. The register call
 * returns the typed EventType kept in the constant, and getRegistry hands out that same registry.
 */
package com.valsafen.android.api.event.track.mediatrack.audio.list;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.audiotracklist.AudioAddTrackEvent;
import com.valsafen.android.internal.audiotracklist.AudioRemoveTrackEvent;
import com.valsafen.android.internal.audiotracklist.AudioTrackListChangeEvent;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.track2.MediaTrackBase;

public class AudioTrackListEventTypes {
    /**
     * Declared above the constants because static fields initialize in textual order. A constant
     * placed first would call register on a null registry, and class loading would fail.
     */
    private static final EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackBase<AudioQuality>>> registry = new EventTypeRegistry<>();

    public static final EventType<AddTrackEvent> ADDTRACK = registry
            .register(new JsEventType<>("addtrack", AudioAddTrackEvent.FACTORY));

    public static final EventType<RemoveTrackEvent> REMOVETRACK = registry
            .register(new JsEventType<>("removetrack", AudioRemoveTrackEvent.FACTORY));

    public static final EventType<TrackListChangeEvent> TRACKLISTCHANGE = registry
            .register(new JsEventType<>("change", AudioTrackListChangeEvent.FACTORY));

    public static EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackBase<AudioQuality>>> getRegistry() {
        return registry;
    }
}
