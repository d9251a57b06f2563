/*
 * Lists two states of the PiP window: closed and maximized.
 */
package com.valsafen.android.internal.pip;

/**
 * @hide
 */
public enum PiPWindowState {
    CLOSED, MAXIMIZED,
}
