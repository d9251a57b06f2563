package com.valsafen.android.internal.util.json.exception;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper for {@link JSONArray} that will <b>not</b> throw an exception whenever any of the methods is
 * called with invalid arguments. An error will be logged, and an empty value will be returned in that case.
 */
public class ExceptionPrintingJSONArray extends JsonErrorLogger {

    @NonNull
    private final JSONArray jsonArray;

    public ExceptionPrintingJSONArray(String json) {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            logError(e);
            jsonArray = new JSONArray();
        }
        this.jsonArray = jsonArray;
    }

    public ExceptionPrintingJSONArray(JSONArray jsonArray) {
        // A null argument gives an empty array.
        this.jsonArray = jsonArray == null ? new JSONArray() : jsonArray;
    }

    public JSONArray getInternalJsonArray() {
        return jsonArray;
    }

    public int length() {
        return jsonArray.length();
    }

    /**
     * An out-of-range index or a non-object element is logged and gives an empty object.
     */
    @NonNull
    public JSONObject getJSONObject(int index) {
        try {
            return jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            logError(e);
            return new JSONObject();
        }
    }

}
