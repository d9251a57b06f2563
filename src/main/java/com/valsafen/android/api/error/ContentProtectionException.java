package com.valsafen.android.api.error;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.Nullable;

/**
 * An error of the content protection (DRM) flow, with what is known of the licence request that
 * failed.
 */
public class ContentProtectionException extends ValsaFenException {
    @Nullable
    private final String url;
    private final int status;
    @Nullable
    private final String statusText;
    @Nullable
    private final String response;
    private final int systemCode;

    public ContentProtectionException(ErrorCode code, String message) {
        this(code, message, null, null, 0, null, null, 0);
    }

    public ContentProtectionException(ErrorCode code, String message, @Nullable Throwable cause, @Nullable String url,
                                      int status, @Nullable String statusText, @Nullable String response, int systemCode) {
        super(code, message, cause);
        this.url = url;
        this.status = status;
        this.statusText = statusText;
        this.response = response;
        this.systemCode = systemCode;
    }

    /**
     * As reported by the core's DRM events: the internal error code stands as the status text and
     * the DRM time as the system code.
     */
    public ContentProtectionException(ErrorCode code, String message, @Nullable String internalErrorCode, int httpStatusCode,
                                      @Nullable String response, @Nullable String url, int drmTime) {
        this(code, message, null, url, httpStatusCode, internalErrorCode, response, drmTime);
    }
}
