package com.valsafen.android.api.event.chromecast;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.Event;

public interface ChromecastEvent<E extends ChromecastEvent<E>> extends Event<E> {
}
