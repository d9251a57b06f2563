package com.valsafen.android.internal

import com.valsafen.android.api.player.RequestCallback
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener

/**
 * This interface defines the internal playback functions for external use,
 * in general cases by other libs.
 */
public interface InternalIntegration: LifeCycleListener {

    /**
     * Setup the integration (if necessary).
     */
    public fun setup()

    /**
     * Destroy the integration
     */
    public fun destroy()

    /**
     * Reset the integration
     */
    public fun reset()

    /**
     * @return The duration of the current media.
     */
    public fun getDuration(): Double {
        // -1.0 is the default when an integration reports no duration, so a negative value means
        // unavailable. Same convention for current time and volume.
        return -1.0
    }

    /**
     * @return The current time of the current media.
     */
    public fun getCurrentTime(): Double {
        return -1.0
    }

    /**
     * @return The muted state of the current media.
     */
    public fun isMuted(): Boolean {
        return false
    }

    /**
     * Assign the media to be muted/unmuted.
     *
     * @param muted Whether the media should be muted.
     */
    public fun setMuted(muted: Boolean) {}

    /**
     * @return The playback volume of the current media.
     */
    public fun getVolume(): Double {
        return -1.0
    }

    /**
     * Assign the volume of the current media.
     *
     * @param volume The desired playback volume.
     */
    public fun setVolume(volume: Double) {}

    /**
     * Play.
     */
    public fun play(): Boolean {
        // false means the integration did not handle play; pause and setCurrentTime follow the
        // same default.
        return false
    }

    /**
     * @return The player is paused or not.
     */
    public fun isPaused(): Boolean? {
        // null means the paused state is unknown, which is distinct from false (playing).
        return null
    }

    /**
     * Pause.
     *
     * @return Player paused?
     */
    public fun pause(): Boolean {
        return false
    }

    /**
     * Set the currentTime.
     *
     * @return Player set currentTime?
     */
    public fun setCurrentTime(currentTime: Double): Boolean {
        return false
    }

    /**
     * Setting the next media to be played.
     *
     * @param source The next media item to be played.
     * @param callback The callback to execute once the source has been set.
     */
    public fun setSource(source: SourceDescription?, callback: RequestCallback<SourceDescription>)
    /**
     * Verify if the integration is properly setup.
     * If not, throws an exception.
     */
    public fun verifyIntegrationIsSetup()
}
