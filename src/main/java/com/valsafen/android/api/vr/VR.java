package com.valsafen.android.api.vr;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * Player feature API; this build reports it as not available and the player returns null for it.
 */
public interface VR {
}
