/*
 * Passes activity pause and resume on to each registered listener in the order they were added. At
 * most one entry per listener is kept, as judged by equals.
 */
package com.valsafen.android.internal.lifecycle;

import com.valsafen.android.internal.util.lifecycle.LifeCycleListener;

import java.util.ArrayList;

public class LifeCycleDispatcher {
    private ArrayList<LifeCycleListener> listeners = new ArrayList<LifeCycleListener>();

    public void addListener(LifeCycleListener listener) {
        // The contains check makes adding the same listener again do nothing, so it is not
        // notified twice per pause or resume.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onPause() {
        for (LifeCycleListener listener : listeners) {
            listener.onTPVActivityPause();
        }
    }

    public void onResume() {
        for (LifeCycleListener listener : listeners) {
            listener.onTPVActivityResume();
        }
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    public void removeListener(LifeCycleListener listener) {
        listeners.remove(listener);
    }
}
