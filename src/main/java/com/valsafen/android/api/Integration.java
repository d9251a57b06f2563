package com.valsafen.android.api;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * An integration added to the player with {@code Player.addIntegration}.
 */
public interface Integration {
    IntegrationType getType();

    /** The kinds of integration the player routes. */
    enum IntegrationType {
        CAST,
        GOOGLE_IMA,
        GOOGLE_DAI
    }
}
