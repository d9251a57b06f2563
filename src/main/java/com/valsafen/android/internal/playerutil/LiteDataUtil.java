/*
 * Reads typed values out of the liteData object nested in an event JSON, wrapping each level in
 * ExceptionPrintingJSONObject or ExceptionPrintingJSONArray. Track fields and JS object references
 * come from it, the references rendered as JavaScript lookups into mirroring maps on the page's
 * event processors; parseObjectFromLiteData decodes a liteData entry into a Java type with Gson.
 */
package com.valsafen.android.internal.playerutil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valsafen.android.internal.format.IntConcatUtil;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONObject;

public class LiteDataUtil {
    @NonNull
    private static ExceptionPrintingJSONObject getLiteData(ExceptionPrintingJSONObject json) {
        return new ExceptionPrintingJSONObject(
            json.getJSONObject("liteData")
        );
    }

    public static boolean extractBooleanFromLiteData(ExceptionPrintingJSONObject json, String key) {
        return getLiteData(json).getBoolean(key);
    }

    /**
     * Overload for a raw JSONObject: the event is wrapped first and the liteData entry is returned
     * as a plain JSONObject.
     */
    public static JSONObject extractJSONObjectFromLiteData(JSONObject json, String key) {
        return getLiteData(new ExceptionPrintingJSONObject(json)).getJSONObject(key);
    }

    public static ExceptionPrintingJSONObject extractJSONObjectFromLiteData(ExceptionPrintingJSONObject json, String key) {
        return new ExceptionPrintingJSONObject(
            getLiteData(json).getJSONObject(key)
        );
    }

    public static ExceptionPrintingJSONArray extractJSONArrayFromLiteData(ExceptionPrintingJSONObject json, String key) {
        return new ExceptionPrintingJSONArray(
            getLiteData(json).getJSONArray(key)
        );
    }

    @NonNull
    public static ExceptionPrintingJSONObject extractLiteEventTrack(ExceptionPrintingJSONObject eventJson) {
        // The track is the liteData entry named track; extractLiteEventTrackUid reads its uid
        // field as an int.
        return extractJSONObjectFromLiteData(eventJson, "track");
    }

    public static int extractLiteEventTrackUid(JSONObject eventJson) {
        return extractLiteEventTrack(new ExceptionPrintingJSONObject(eventJson)).getInt("uid");
    }

    @Nullable
    public static String extractJsCueObjectRef(JSONObject trackMirroringMapEvent) {
        return extractJsCueObjectRef(new ExceptionPrintingJSONObject(trackMirroringMapEvent));
    }

    @Nullable
    public static String extractJsCueObjectRef(ExceptionPrintingJSONObject trackMirroringMapEvent) {
        // An id of -1 means there is no JS-side object and gives null. Otherwise the result is a
        // JS expression, e.g. id 7 gives "valsafenEventProcessors.cueMirroringMap.get(7)".
        int cueRefId = trackMirroringMapEvent.getInt("jsObjectRefId");
        if (cueRefId == -1) return null;
        return IntConcatUtil.concat("valsafenEventProcessors.cueMirroringMap.get(", cueRefId, ")");
    }

    /**
     * Same rule as for cues: -1 gives null, and id 3 gives a trackMirroringMap.get(3) expression
     * on the event processors object.
     */
    @Nullable
    public static String extractJsTrackObjectRef(ExceptionPrintingJSONObject trackMirroringMapEvent) {
        int trackRefId = trackMirroringMapEvent.getInt("jsObjectRefId");
        if (trackRefId == -1) return null;
        return IntConcatUtil.concat("valsafenEventProcessors.trackMirroringMap.get(", trackRefId, ")");
    }

    public static <E> E parseObjectFromLiteData(ExceptionPrintingJSONObject event, String propName, Class<E> type) {
        // Enum values are read as plain strings, other types as JSON objects.
        String json = type.isEnum() ? getLiteData(event).getString(propName) : getLiteData(event).getJSONObject(propName).toString();
        // A default Gson is used here rather than ValsaFenSerializer, so only default field
        // mapping applies.
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }
}
