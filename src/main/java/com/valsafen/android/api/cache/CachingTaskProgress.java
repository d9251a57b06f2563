package com.valsafen.android.api.cache;

import androidx.annotation.NonNull;

import com.valsafen.android.api.timerange.TimeRanges;

/**
 * Trackable caching progress of a {@link CachingTask}.
 */
public interface CachingTaskProgress {
    /**
     * Seconds cached as a {@link TimeRanges} object.
     *
     * @return The seconds cached as a {@link TimeRanges} object.
     */
    @NonNull
    public TimeRanges getCached();

    /**
     * The percentage cached.
     *
     * @return The percentage cached.
     */
    double getPercentageCached();

    /**
     * Number of bytes cached.
     *
     * @return The number of bytes cached.
     */
    long getBytesCached();

    /**
     * Total number of bytes.
     *
     * @return The total number of bytes.
     */
    long getBytes();

    /**
     * The total duration.
     *
     * @return The total duration.
     */
    double getDuration();

    /**
     * Total number of seconds downloaded.
     *
     * @return The total number of seconds downloaded.
     */
    double getSecondsCached();

}
