package com.valsafen.android.api.cache;

import androidx.annotation.NonNull;

import com.valsafen.android.api.error.ErrorCode;

/**
 * An error object associated with a caching task.
 */
public class CachingTaskError {
    /**
     * Error code.
     */
    @NonNull
    private final ErrorCode errorCode;

    /**
     * Error description.
     */
    @NonNull
    private final String description;

    public CachingTaskError(@NonNull ErrorCode errorCode, @NonNull String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    /**
     * Free-text detail that goes with the error code.
     */
    @NonNull
    public String getDescription() {
        return this.description;
    }

    /**
     * Gets the associated error code.
     *
     * @return The error code associated with the {@link CachingTask}.
     */
    @NonNull
    public ErrorCode getErrorCode() {
        return this.errorCode;
    }
}
