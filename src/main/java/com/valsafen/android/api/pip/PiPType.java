package com.valsafen.android.api.pip;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * How picture-in-picture is shown: by the system (activity) or inside the app (view).
 */
public enum PiPType {
    ACTIVITY,
    VIEW
}
