/*
 * Appends the boolean's text and then chr to builder and returns the builder's whole contents, so
 * "a", true and ',' give "atrue,".
 */
package com.valsafen.android.internal.util4;

public final class StringBuilderUtils {

    public static String appendAndGet(StringBuilder builder, boolean value, char chr) {
        builder.append(value);
        builder.append(chr);
        return builder.toString();
    }
}
