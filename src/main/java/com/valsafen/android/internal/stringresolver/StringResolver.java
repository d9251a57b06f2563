package com.valsafen.android.internal.stringresolver;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

/**
 * Looks up a player string by key. No string table is shipped, so every key resolves to the
 * default given by the caller.
 */
public final class StringResolver {
    public static String resolve(String key, String defaultValue) {
        return defaultValue;
    }
}
