package com.valsafen.android.internal.strings;

import com.valsafen.android.internal.stringresolver.StringResolver;

/**
 * Wrapper for getting strings.
 */
public final class StringLookup {
    /**
     * Get a string by its key.
     *
     * @param key          the key of the string.
     * @param defaultValue the second lookup argument.
     * @return the string.
     */
    public static String lookupString(String key, String defaultValue) {
        // Passes both arguments to StringResolver.resolve unchanged and returns its result.
        return StringResolver.resolve(key, defaultValue);
    }
}
