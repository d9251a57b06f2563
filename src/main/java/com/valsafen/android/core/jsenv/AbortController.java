/*
 * Holds an aborted flag and a list of listeners; abort sets the flag, notifies each registered
 * listener once and unregisters it.
 */
package com.valsafen.android.core.jsenv;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbortController {
    private volatile boolean aborted = false;

    public final List<AbortListener> abortListeners = new CopyOnWriteArrayList<>();

    public void abort() {
        aborted = true;

        // CopyOnWriteArrayList iterates a snapshot, so removing listeners inside the loop does not
        // throw ConcurrentModificationException.
        for (AbortListener abortListener: abortListeners) {
            abortListener.onAbort();

            removeAbortListener(abortListener);
        }
    }

    private void removeAbortListener(AbortListener abortListener) {
        abortListeners.remove(abortListener);
    }

    public void addAbortListener(AbortListener abortListener) {
        abortListeners.add(abortListener);
    }

    public boolean isAborted() {
        return aborted;
    }
}
