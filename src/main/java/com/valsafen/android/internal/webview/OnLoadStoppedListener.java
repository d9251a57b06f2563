package com.valsafen.android.internal.webview;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

public interface OnLoadStoppedListener {
    void handleEvent();
}
