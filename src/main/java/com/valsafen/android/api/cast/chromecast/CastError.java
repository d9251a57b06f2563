package com.valsafen.android.api.cast.chromecast;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.Nullable;

public class CastError {
    @Nullable
    private final ErrorCode errorCode;
    private final String description;

    public CastError(@Nullable ErrorCode errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}
