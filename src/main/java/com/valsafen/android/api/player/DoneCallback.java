package com.valsafen.android.api.player;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * Told when an asynchronous call has completed.
 */
public interface DoneCallback {
    void handleResult();
}
