package com.valsafen.android.api.cast;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.cast.chromecast.Chromecast;

public interface Cast {
    Chromecast getChromecast();

    boolean isCasting();
}
