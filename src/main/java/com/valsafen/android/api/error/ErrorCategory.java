package com.valsafen.android.api.error;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * The category of an error code: the thousands of its id.
 */
public enum ErrorCategory {
    GENERAL(0),
    CONFIGURATION(1),
    LICENSE(2),
    SOURCE(3),
    MANIFEST(4),
    MEDIA(5),
    NETWORK(6),
    CONTENT_PROTECTION(7),
    SUBTITLE(8),
    CACHE(9),
    ADS(10),
    CAST(11);

    private final int code;

    ErrorCategory(int code) {
        this.code = code;
    }

    /**
     * Codes whose category is not listed give GENERAL.
     */
    public static ErrorCategory fromCode(ErrorCode errorCode) {
        int categoryCode = errorCode.getId() / 1000;
        for (ErrorCategory category : values()) {
            if (category.code == categoryCode) {
                return category;
            }
        }
        return GENERAL;
    }
}
