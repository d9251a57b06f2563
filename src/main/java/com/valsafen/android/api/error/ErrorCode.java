package com.valsafen.android.api.error;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * Player error codes. Each id is its category's code times 1000 plus its number within the
 * category (see ErrorCategory); the JavaScript core reports errors by id.
 */
public enum ErrorCode {
    LICENSE_ERROR(2000),
    LICENSE_EXPIRED(2001),
    LICENSE_INVALID_SOURCE(2002),
    LICENSE_INVALID_FEATURE(2003),
    CONTENT_PROTECTION_ERROR(7000),
    CONTENT_PROTECTION_LICENSE_ERROR(7001),
    CACHE_CONTENT_PROTECTION_ERROR(9000),
    MEDIA_NOT_SUPPORTED(5000),
    MEDIA_LOAD_ERROR(5001),
    MEDIA_DECODE_ERROR(5002),
    NETWORK_ERROR(6000),
    NETWORK_TIMEOUT(6001),
    FAILED_TO_REQUEST_ADS(10000),
    SESSION_ERROR(11000),
    UNKNOWN(0);

    private final int id;

    ErrorCode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Ids that name no code give UNKNOWN.
     */
    public static ErrorCode fromId(int id) {
        for (ErrorCode code : values()) {
            if (code.id == id) {
                return code;
            }
        }
        return UNKNOWN;
    }
}
