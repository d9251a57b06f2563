package com.valsafen.android.api.message;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * Listener for JavaScript messages; the native player view refuses to register one.
 */
public interface MessageListener {
}
