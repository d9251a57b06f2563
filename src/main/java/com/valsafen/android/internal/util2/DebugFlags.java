/*
 * Compile-time switches for logging and assertions, both false.
 */
package com.valsafen.android.internal.util2;

public class DebugFlags {
    public static final boolean LOGS_ENABLED = false;
    public static final boolean ASSERTIONS_ENABLED = false;
}
