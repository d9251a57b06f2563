/*
 * Builds a CastError from a JSON reply by reading its nested "error" object for an errorCode name
 * and an optional description.
 */
package com.valsafen.android.internal.casting;

import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.cast.chromecast.ErrorCode;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONObject;

public class CastErrorFactory {

    public static CastError createCastError(final JSONObject jsonObject) {
        ExceptionPrintingJSONObject unwrapped = new ExceptionPrintingJSONObject(jsonObject);
        final ExceptionPrintingJSONObject error = new ExceptionPrintingJSONObject(unwrapped.getJSONObject("error"));

        // Stays null when errorCode names no ErrorCode constant, because valueOf throws
        // IllegalArgumentException for such a name and the catch swallows it.
        ErrorCode code = null;
        try {
            code = ErrorCode.valueOf(error.getString("errorCode"));
        } catch (IllegalArgumentException ignored) {
        }
        final String description = error.getInternalJSONObject().optString("description");

        return new CastError(code, description);
    }

}
