/*
 * join passes a caller-supplied builder and two strings to StringBuilders.appendToString and
 * returns its result; the event classes use it to wrap their toString text.
 */
package com.valsafen.android.internal.textutil;

import com.valsafen.android.internal.text.StringBuilders;

public final class Strings {

    public static String join(StringBuilder stringBuilder, String first, String second) {
        return StringBuilders.appendToString(stringBuilder, first, second);
    }
}
