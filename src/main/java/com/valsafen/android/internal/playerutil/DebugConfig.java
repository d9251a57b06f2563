/*
 * Holds a compile-time constant flag that keeps remote debugging switched off.
 */
package com.valsafen.android.internal.playerutil;

public class DebugConfig {
    public static final boolean ENABLE_REMOTE_DEBUG = false;
}
