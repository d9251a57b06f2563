/*
 * Passes the results of the Google Play services ProviderInstaller on to registered listeners.
 * When installation fails, the error goes to onProviderResolvableError if GoogleApiAvailability
 * reports it as user resolvable, and to onProviderInstallerNotAvailable otherwise. Success goes to
 * onProviderInstalled. The methods that register and remove listeners are synchronized on the
 * helper; the callbacks are not.
 */
package com.valsafen.android.internal;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

import java.util.ArrayList;
import java.util.List;

public class ProviderHelper implements ProviderInstaller.ProviderInstallListener {

    /**
     * Not final because removeAllListeners replaces the whole list.
     */
    private List<ProviderHelperListener> listeners = new ArrayList<>();

    public void setProvider(Context context) {
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        // For a resolvable error the recovery intent is passed on, so listeners can use it to
        // resolve the error.
        if (GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)) {
            for (ProviderHelperListener listener : listeners)
                listener.onProviderResolvableError(errorCode, recoveryIntent);
        } else {
            for (ProviderHelperListener listener : listeners)
                listener.onProviderInstallerNotAvailable();
        }
    }

    @Override
    public void onProviderInstalled() {
        // Loops over a copy, so a listener that removes itself during this call does not disturb
        // the loop.
        for (ProviderHelperListener listener : new ArrayList<>(listeners))
            listener.onProviderInstalled();
    }

    /**
     * Adds a {@link ProviderHelperListener} to this helper.
     *
     * @param listener The listener to add.
     */
    public synchronized void addListener(@NonNull ProviderHelperListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes all {@link ProviderHelperListener}s from this helper.
     */
    public synchronized void removeAllListeners() {
        // Putting in a new list leaves any loop already running over the old list untouched.
        this.listeners = new ArrayList<>();
    }

    /**
     * Removes the given {@link ProviderHelperListener} from this helper.
     *
     * @param listener The listener to remove.
     */
    public synchronized void removeListener(@NonNull ProviderHelperListener listener) {
        this.listeners.remove(listener);
    }

    public interface ProviderHelperListener {

        void onProviderResolvableError(int errorCode, Intent recoveryIntent);

        void onProviderInstallerNotAvailable();

        void onProviderInstalled();

    }
}
