/*
 * Rebuilds a ValsaFenException from a JSON object with "code", "message" and an optional "cause".
 * A cause holding both "code" and "category" is rebuilt recursively as another ValsaFenException.
 * A cause with only "message" becomes a plain Exception, and any other cause is dropped. The
 * category is derived from the code. It selects either a ContentProtectionException, whose extra
 * fields are read from the same object, or a plain ValsaFenException. Other categories throw
 * JsonParseException.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.valsafen.android.api.error.ContentProtectionException;
import com.valsafen.android.api.error.ErrorCategory;
import com.valsafen.android.api.error.ErrorCode;
import com.valsafen.android.api.error.ValsaFenException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.lang.reflect.Type;

/**
 * Rebuilds ValsaFenException trees from JSON. Only content-protection errors carry extra fields.
 */
public class ValsaFenExceptionSerializer implements JsonDeserializer<ValsaFenException> {

    /**
     * url, statusText and response are optional and stay null when absent. status and systemCode
     * are read without a has check, so the JSON is expected to carry them.
     */
    private ContentProtectionException createContentProtectionException(ErrorCode code, String message,
                                                  Exception cause, ExceptionPrintingJSONObject o) {
        String url = null;
        if (o.has("url")) {
            url = o.getString("url");
        }
        int status = o.getInt("status");
        String statusText = null;
        if (o.has("statusText")) {
            statusText = o.getString("statusText");
        }
        String response = null;
        if (o.has("response")) {
            response = o.getString("response");
        }
        int systemCode = o.getInt("systemCode");
        return new ContentProtectionException(code, message, cause, url, status, statusText, response, systemCode);
    }

    @Override
    public ValsaFenException deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Exception cause = null;

        JsonObject jo = json.getAsJsonObject();

        // Returns null when there is no "cause" member, which leaves cause null.
        JsonObject jocause = jo.getAsJsonObject("cause");
        if (jocause != null) {

            if (jocause.has("code") && jocause.has("category")) {
               // Recursion follows the nesting. For example, A with cause B with cause
               // {"message":"x"} yields A whose cause is B whose cause is Exception("x").
               cause = deserialize(jocause, ValsaFenException.class, context);
            } else if (jocause.has("message")) {
                cause = new Exception(jocause.get("message").getAsString());
            }
        }

        // The whole object is reparsed as text so that code and message are read through
        // ExceptionPrintingJSONObject's getters.
        ExceptionPrintingJSONObject o = new ExceptionPrintingJSONObject(jo.toString());
        ErrorCode code = ErrorCode.fromId(o.getInt("code"));
        String message = o.getString("message");

        // The category comes from the numeric code, not from a "category" field. That key is only
        // checked as a marker on causes.
        ErrorCategory category = ErrorCategory.fromCode(code);
        switch (category) {
            // Complex errors:
            case CONTENT_PROTECTION:
                return createContentProtectionException(code, message, cause, o);
            // Simple errors:
            case CONFIGURATION:
            case LICENSE:
            case SOURCE:
            case MANIFEST:
            case MEDIA:
            case NETWORK:
            case SUBTITLE:
                return new ValsaFenException(code, message, cause);
            // Cannot deserialize errors of other categories:
            default:
                throw new JsonParseException("Can't parse the error.");
        }
    }
}
