package com.valsafen.android.api.cast.chromecast;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public interface ChromecastConnectionCallback {
}
