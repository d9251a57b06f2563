/*
 * Copies an IMA AdError's message, error type name and numeric error code into plain fields when
 * constructed.
 */
package com.valsafen.android.internal.ads;

import com.google.ads.interactivemedia.v3.api.AdError;

public class AdErrorInfo {

    private String message;
    private String type;
    private int errorCode;

    public AdErrorInfo(AdError adError) {
        this.message = adError.getMessage();
        this.type = adError.getErrorType().name();
        this.errorCode = adError.getErrorCodeNumber();
    }

}
