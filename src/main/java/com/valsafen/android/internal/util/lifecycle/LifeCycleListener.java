package com.valsafen.android.internal.util.lifecycle;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

/**
 * Told by {@link com.valsafen.android.internal.lifecycle.LifeCycleDispatcher} when the activity
 * holding the player view pauses or resumes.
 */
public interface LifeCycleListener {
    void onTPVActivityPause();

    void onTPVActivityResume();
}
