/*
 * Logs each JSON failure as a warning tagged JsonError, noting that an empty value is used
 * instead.
 */
package com.valsafen.android.internal.util.json.exception;

import android.util.Log;

import org.json.JSONException;

class JsonErrorLogger {

    public void logError(JSONException jsonException) {
        Log.w("JsonError", jsonException.getMessage() + ", using empty value instead.");
    }

}
