package be.zaltator.ketnet.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

// Enables subclasses to only provide the events to be handled, without having to worry about forgetting any required methods
interface LifeCycleAdapter : Application.ActivityLifecycleCallbacks {
    /**
     * Empty default bodies let an implementer override only the callbacks it needs; every other
     * lifecycle event does nothing.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
