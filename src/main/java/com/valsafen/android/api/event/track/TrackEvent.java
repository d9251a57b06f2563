package com.valsafen.android.api.event.track;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.Event;

public interface TrackEvent<E extends Event> extends Event<E> {
}
