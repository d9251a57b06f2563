/*
 * Defines the added, removed and changed event types of a video track list, in the same shape as
 * the audio list but over VideoQuality. Each constant is the EventType returned when a
 * JsEventType, pairing an event name with a FACTORY, is registered in the shared private registry
 * that getRegistry exposes.
 */
package com.valsafen.android.api.event.track.mediatrack.video.list;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.videotracklist.VideoTrackAddedEvent;
import com.valsafen.android.internal.videotracklist.VideoTrackRemovedEvent;
import com.valsafen.android.internal.videotracklist.VideoTrackListChangeEvent;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.track2.MediaTrackBase;

public class VideoTrackListEventTypes {
    /**
     * Must precede the constants, since static initializers run top to bottom and a later
     * declaration would leave it null when register is called.
     */
    private static final EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackBase<VideoQuality>>> registry = new EventTypeRegistry<>();

    public static final EventType<AddTrackEvent> ADDTRACK = registry
            .register(new JsEventType<>("addtrack", VideoTrackAddedEvent.FACTORY));

    public static final EventType<RemoveTrackEvent> REMOVETRACK = registry
            .register(new JsEventType<>("removetrack", VideoTrackRemovedEvent.FACTORY));

    /**
     * The name "change" appears in several event type classes, but each class owns a separate
     * registry instance.
     */
    public static final EventType<TrackListChangeEvent> TRACKLISTCHANGE = registry
            .register(new JsEventType<>("change", VideoTrackListChangeEvent.FACTORY));

    public static EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackBase<VideoQuality>>> getRegistry() {
        return registry;
    }
}
