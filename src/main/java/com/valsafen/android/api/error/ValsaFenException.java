package com.valsafen.android.api.error;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;

/**
 * An error of the player, with its {@link ErrorCode}.
 */
public class ValsaFenException extends Exception {
    @NonNull
    private final ErrorCode code;

    public ValsaFenException(@NonNull ErrorCode code, String message) {
        super(message);
        this.code = code;
    }

    public ValsaFenException(@NonNull ErrorCode code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
