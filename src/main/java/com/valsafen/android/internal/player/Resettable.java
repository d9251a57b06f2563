package com.valsafen.android.internal.player;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

/**
 * An object whose state can be cleared, for example when the player's source changes.
 */
public interface Resettable {
    void reset();
}
