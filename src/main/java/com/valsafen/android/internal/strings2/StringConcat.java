/*
 * Joins a prefix and any object's text form, writing "null" for null values.
 */
package com.valsafen.android.internal.strings2;

/**
 * Helper class to concatenate strings.
 */
@SuppressWarnings("WeakerAccess")
public final class StringConcat {

    public static String concat(final String prefix, final Object suffix) {
        return (prefix + suffix).toString();
    }
}
