package com.valsafen.android.internal.fullscreenmode;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import android.content.Context;

/**
 * One listener per process for device orientation changes, created with the first player view.
 */
public class SharedOrientationListener {
    private static SharedOrientationListener instance;

    private SharedOrientationListener() {
    }

    /**
     * Creates the shared listener the first time; later calls keep the existing one.
     */
    public static synchronized SharedOrientationListener createSharedOrientationListener(Context context) {
        if (instance == null) {
            instance = new SharedOrientationListener();
        }
        return instance;
    }
}
