package com.valsafen.android.internal.builders;

import com.valsafen.android.internal.text.StringBuilderFactory;

/**
 * Utility class for providing StringBuilder instances.
 */
public final class StringBuilderUtil {
    /**
     * Returns a StringBuilder instance with an initial string value.
     *
     * @param s The initial string value
     * @return StringBuilder
     */
    public static StringBuilder newStringBuilder(String s){
        // Every builder comes from StringBuilderFactory, and the initial value s is passed on
        // unchanged.
        return StringBuilderFactory.create(s);
    }
}
