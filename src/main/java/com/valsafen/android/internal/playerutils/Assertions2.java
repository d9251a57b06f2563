/*
 * Throws AssertionError when a condition is false, with an optional message. Unlike the assert
 * keyword, these checks run whatever the JVM flags are.
 */
package com.valsafen.android.internal.playerutils;

public class Assertions2 {
    public static void expression(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }

    public static void expression(boolean condition, String msg) {
        if (!condition) {
            throw new AssertionError(msg);
        }
    }
}
