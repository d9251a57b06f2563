/*
 * Wraps an org.json JSONObject so that each accessor catches JSONException, logs it through the
 * inherited logger and returns a fallback instead: an empty object or array, false, 0, -1, "" or a
 * new Object. The wrapped object is fixed at construction. A parse failure or a null argument
 * leaves an empty object, so the getters never work on null.
 */
package com.valsafen.android.internal.util.json.exception;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper for {@link JSONObject} that will <b>not</b> throw an exception whenever any of the methods is
 * called with invalid arguments. An error will be logged, and an empty value will be returned in that case.
 */
public class ExceptionPrintingJSONObject extends JsonErrorLogger {

    private final JSONObject jsonObject;

    public ExceptionPrintingJSONObject(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            logError(e);
            jsonObject = new JSONObject();
        }
        this.jsonObject = jsonObject;
    }

    public ExceptionPrintingJSONObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject == null ? new JSONObject() : jsonObject;
    }

    public JSONObject getInternalJSONObject() {
        return jsonObject;
    }

    /**
     * Copies only the named keys into a new JSONObject. On failure it returns an empty object.
     */
    public JSONObject createCopy(String[] strings) {
        try {
            return new JSONObject(jsonObject, strings);
        } catch (JSONException e) {
            logError(e);
            return new JSONObject();
        }
    }

    public Object get(String key) {
        try {
            return jsonObject.get(key);
        } catch (JSONException e) {
            logError(e);
            // On failure the fallback is a fresh Object, not null, so a null check does not detect
            // the failure.
            return new Object();
        }
    }

    public boolean getBoolean(String key) {
        try {
            return jsonObject.getBoolean(key);
        } catch (JSONException e) {
            logError(e);
            return false;
        }
    }

    public double getDouble(String key) {
        try {
            return jsonObject.getDouble(key);
        } catch (JSONException e) {
            logError(e);
            return 0;
        }
    }

    public int getInt(String key) {
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            logError(e);
            // Falls back to -1, unlike getLong and getDouble, which fall back to 0.
            return -1;
        }
    }

    @NonNull
    public JSONArray getJSONArray(String key) {
        try {
            return jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            logError(e);
            return new JSONArray();
        }
    }

    public JSONObject getJSONObject(String key) {
        try {
            return jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            logError(e);
            return new JSONObject();
        }
    }

    public long getLong(String key) {
        try {
            return jsonObject.getLong(key);
        } catch (JSONException e) {
            logError(e);
            return 0;
        }
    }

    /**
     * Returns null for any failure. Failures whose message marks a null value are not logged,
     * while all other failures are.
     */
    public Long getNullableLong(String key) {
        try {
            return jsonObject.getLong(key);
        } catch (JSONException e) {
            if (!isNullValueError(e)) {
                logError(e);
            }
            return null;
        }
    }

    /**
     * Recognizes the error only by its message prefix, so it depends on the exact wording of the
     * JSONException text.
     */
    private boolean isNullValueError(JSONException e) {
        return e.getMessage().startsWith("Value null at");
    }

    public String getString(String key) {
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            logError(e);
            return "";
        }
    }

    public boolean has(String key) {
        return jsonObject.has(key);
    }

}
