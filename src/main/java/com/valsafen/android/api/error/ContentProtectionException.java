package com.valsafen.android.api.error;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public class ContentProtectionException extends ValsaFenException {
    public ContentProtectionException(ErrorCode code, String message) {
        super(code, message);
    }
}
