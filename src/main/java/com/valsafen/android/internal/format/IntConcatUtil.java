package com.valsafen.android.internal.format;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

public final class IntConcatUtil {
    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
