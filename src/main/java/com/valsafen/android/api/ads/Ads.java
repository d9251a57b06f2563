package com.valsafen.android.api.ads;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.ads.AdEvent;

/**
 * The ads of a player.
 */
public interface Ads extends EventDispatcher<AdEvent> {
    boolean isPlaying();
}
