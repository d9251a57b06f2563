/*
 * Declares the caching-task event that carries a CachingTaskError, returned as non-null by
 * getError().
 */
package com.valsafen.android.api.event.cache.task;

import androidx.annotation.NonNull;

import com.valsafen.android.api.cache.CachingTaskError;

public interface CachingTaskErrorEvent extends CachingTaskEvent<CachingTaskErrorEvent> {

    @NonNull
    CachingTaskError getError();

}
