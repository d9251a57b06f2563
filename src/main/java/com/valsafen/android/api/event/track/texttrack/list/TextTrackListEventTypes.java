package com.valsafen.android.api.event.track.texttrack.list;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventType;

public final class TextTrackListEventTypes {
    public static final EventType<TrackListChangeEvent> TRACKLISTCHANGE = new Type<>("change");

    private TextTrackListEventTypes() {
    }

    private static final class Type<E extends TrackListChangeEvent> implements EventType<E> {
        private final String name;

        Type(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
