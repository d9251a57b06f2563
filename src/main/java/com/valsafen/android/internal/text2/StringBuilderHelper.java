package com.valsafen.android.internal.text2;

import com.valsafen.android.internal.strings.StringBuilderFactory;

/**
 * String builder utilities.
 *
 */
public final class StringBuilderHelper {

    /**
     * Returns a new string builder for the {@code string}.
     * 
     * @param string
     *            Initial string content of the new string builder.
     * @return Newly created string builder.
     */
    public static StringBuilder newStringBuilder(String string) {
        // All construction is left to StringBuilderFactory; nothing is added here.
        return StringBuilderFactory.create(string);
    }
}
