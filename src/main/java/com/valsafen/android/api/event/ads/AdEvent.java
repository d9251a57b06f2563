package com.valsafen.android.api.event.ads;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.Event;

public interface AdEvent<E extends AdEvent<E>> extends Event<E> {
}
