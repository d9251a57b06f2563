package com.valsafen.android.api.error;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public enum ErrorCode {
    LICENSE_ERROR,
    LICENSE_EXPIRED,
    LICENSE_INVALID_SOURCE,
    LICENSE_INVALID_FEATURE,
    CONTENT_PROTECTION_ERROR,
    CONTENT_PROTECTION_LICENSE_ERROR,
    CACHE_CONTENT_PROTECTION_ERROR,
    MEDIA_NOT_SUPPORTED,
    MEDIA_LOAD_ERROR,
    MEDIA_DECODE_ERROR,
    NETWORK_ERROR,
    NETWORK_TIMEOUT,
    FAILED_TO_REQUEST_ADS,
    SESSION_ERROR,
    UNKNOWN
}
