/*
 * Defines the added, removed and changed event types of a text track list. The constant types
 * AddTrackEvent, RemoveTrackEvent and TrackListChangeEvent resolve without imports to the
 * interfaces of this package, which extend TrackListEvent over TextTrack. Each constant is the
 * EventType returned by registering a JsEventType, an event name plus a FACTORY, in the private
 * registry that getRegistry returns.
 */
package com.valsafen.android.api.event.track.texttrack.list;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.subtitlestyle.MirroredTextTrack;
import com.valsafen.android.internal.texttrackevent2.AddTrackEventImpl;
import com.valsafen.android.internal.texttrackevent2.RemoveTrackEventImpl;
import com.valsafen.android.internal.texttrackevent2.TrackListChangeEventImpl;
import com.valsafen.android.internal.track.TrackListImpl;

public class TextTrackListEventTypes {
    /**
     * Its second type argument is a TrackListImpl of MirroredTextTrack, the same track type
     * TextTrackEventTypes registers against.
     */
    private static final EventTypeRegistry<TrackListEvent, TrackListImpl<MirroredTextTrack>> registry = new EventTypeRegistry<>();

    public static final EventType<AddTrackEvent> ADDTRACK = registry
            .register(new JsEventType<>("addtrack", AddTrackEventImpl.FACTORY));

    public static final EventType<RemoveTrackEvent> REMOVETRACK = registry
            .register(new JsEventType<>("removetrack", RemoveTrackEventImpl.FACTORY));

    public static final EventType<TrackListChangeEvent> TRACKLISTCHANGE = registry
            .register(new JsEventType<>("change", TrackListChangeEventImpl.FACTORY));

    public static EventTypeRegistry<TrackListEvent, TrackListImpl<MirroredTextTrack>> getRegistry() {
        return registry;
    }
}
