/*
 * Checked exception that Reflection throws for failed lookups, access and invocations, optionally
 * wrapping the cause.
 */
package com.valsafen.android.internal.reflect;

public class ReflectionException extends Exception {

    public ReflectionException(String message) {
        super(message);
    }

    public ReflectionException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public ReflectionException(Throwable throwable) {
        super(throwable);
    }
}
