package com.valsafen.android.api.player;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * Receives the result of an asynchronous request.
 */
public interface RequestCallback<T> {
    void handleResult(T result);
}
