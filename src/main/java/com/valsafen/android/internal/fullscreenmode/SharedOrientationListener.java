package com.valsafen.android.internal.fullscreenmode;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import android.content.Context;
import android.content.res.Configuration;

import com.valsafen.android.internal.orientation.OrientationHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener per process for device orientation changes; it passes each switch between portrait
 * and landscape to the registered orientation handlers.
 */
public class SharedOrientationListener {
    private static SharedOrientationListener instance;

    private final Context context;
    private final List<OrientationHandler> handlers = new ArrayList<>();
    private int lastOrientation;

    private SharedOrientationListener(Context context) {
        this.context = context;
        this.lastOrientation = context.getResources().getConfiguration().orientation;
    }

    /**
     * Creates the shared listener the first time; later calls keep the existing one.
     */
    public static synchronized SharedOrientationListener createSharedOrientationListener(Context context) {
        if (instance == null) {
            instance = new SharedOrientationListener(context);
        }
        return instance;
    }

    public void addOrientationHandler(OrientationHandler handler) {
        handlers.add(handler);
    }

    public void removeOrientationHandler(OrientationHandler handler) {
        handlers.remove(handler);
    }

    public void onOrientationChanged() {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == lastOrientation) {
            return;
        }
        lastOrientation = orientation;
        for (OrientationHandler handler : new ArrayList<>(handlers)) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                handler.onSwitchToLandscape();
            } else {
                handler.onSwitchToPortrait();
            }
        }
    }
}
