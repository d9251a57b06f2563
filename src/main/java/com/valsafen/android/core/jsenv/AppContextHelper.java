package com.valsafen.android.core.jsenv;

// Player SDK core type, absent from the tree; written with only the members its callers use.

import android.app.Application;

import com.valsafen.android.core.player.env.SessionStorage;

/**
 * Process-wide holder of the application and the stores built on it. {@link #createInstance}
 * runs each time a player view is built; the first call creates the instance.
 */
public class AppContextHelper {
    private static AppContextHelper singleTon;

    private final SessionStorage sessionStorage;

    private AppContextHelper(Application application) {
        this.sessionStorage = new SessionStorage(application);
    }

    public static synchronized void createInstance(Application application) {
        if (singleTon == null) {
            singleTon = new AppContextHelper(application);
        }
    }

    public static AppContextHelper getSingleTon() {
        return singleTon;
    }

    public SessionStorage getSessionStorage() {
        return sessionStorage;
    }
}
