package com.valsafen.android.internal.text;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

public final class StringUtils {
    /**
     * The parts in order, each by String.valueOf (so null gives "null").
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
