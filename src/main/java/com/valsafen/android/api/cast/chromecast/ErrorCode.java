package com.valsafen.android.api.cast.chromecast;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * Error codes of a cast session, by the names the cast receiver reports.
 */
public enum ErrorCode {
    CANCEL,
    TIMEOUT,
    API_NOT_INITIALIZED,
    INVALID_PARAMETER,
    EXTENSION_NOT_COMPATIBLE,
    EXTENSION_MISSING,
    RECEIVER_UNAVAILABLE,
    SESSION_ERROR,
    CHANNEL_ERROR,
    LOAD_MEDIA_FAILED
}
