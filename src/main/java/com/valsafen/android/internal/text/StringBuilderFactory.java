package com.valsafen.android.internal.text;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

public final class StringBuilderFactory {
    public static StringBuilder create(String initial) {
        return new StringBuilder(initial);
    }
}
