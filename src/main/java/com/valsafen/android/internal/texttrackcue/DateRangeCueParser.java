/*
 * Builds and refreshes DateRangeCueImpl instances from cue JSON. createDateRangeCueFromJSONObject
 * takes id, uid and a content copy from the wrapped JSON, and times and start date from the cue
 * JSON. It then hands the new cue to updateDateRangeCue, the same routine the cue's UPDATE handler
 * calls later. updateDateRangeCue copies the optional fields onto the cue, decoding base64 byte
 * fields and turning the typed customAttributes object into a plain map.
 */
package com.valsafen.android.internal.texttrackcue;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DateRangeCueParser {

    private static final String TAG = "a";

    /**
     * Returns null for null, empty or malformed base64 instead of throwing, so a bad field becomes
     * an absent value.
     */
    private static byte[] decodeBase64(@Nullable String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return null;
        }
        try {
            return Base64.decode(encoded, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Creates a DateRangeCue from a JSONObject.
     *
     * @param dispatcher AbstractJsEventDispatcher
     * @param jsObjectRef JS reference for this object
     * @param wrappedJson The complete JSONObject.
     * @param cueJson The additional attributes as a JSONObject.
     * @return A DateRangeCue instance.
     */
    public static DateRangeCueImpl createDateRangeCueFromJSONObject(@NonNull final AbstractJsEventDispatcher dispatcher,
                                                             final String jsObjectRef,
                                                             final ExceptionPrintingJSONObject wrappedJson, final JSONObject cueJson) throws ParseException {
        // optDouble turns a missing startTime or endTime into NaN, and optString turns a missing
        // startDate into an empty string that goes to DateUtil.createDate as is; a ParseException
        // from that call propagates to the caller.
        DateRangeCueImpl cue = new DateRangeCueImpl(dispatcher,
                jsObjectRef,
                wrappedJson.getString("id"),
                wrappedJson.getLong("uid"),
                cueJson.optDouble("startTime"),
                cueJson.optDouble("endTime"),
                wrappedJson.createCopy(new String[]{"content"}),
                DateUtil.createDate(cueJson.optString("startDate")));
        updateDateRangeCue(cueJson, cue);
        return cue;
    }

    public static void updateDateRangeCue(final JSONObject cueJson, final DateRangeCueImpl cue) throws ParseException {
        // Always overwritten: with a null default, an update that lacks class clears any earlier
        // value.
        cue.setAttributeClass(cueJson.optString("class", null));
        String endDate = cueJson.optString("endDate", null);
        // Unlike class, a missing endDate leaves the earlier value on the cue; duration and
        // plannedDuration below behave the same way.
        if (endDate != null) {
            cue.setEndDate(DateUtil.createDate(endDate));
        }
        // NaN serves as the marker for a missing or non-numeric value, so a NaN present in the
        // JSON is also treated as absent.
        Double duration = cueJson.optDouble("duration", Double.NaN);
        if (!duration.isNaN()) {
            cue.setDuration(duration);
        }
        Double plannedDuration = cueJson.optDouble("plannedDuration", Double.NaN);
        if (!plannedDuration.isNaN()) {
            cue.setPlannedDuration(plannedDuration);
        }

        // The remaining fields are always overwritten: an update that lacks them resets endOnNext
        // to false and the byte arrays and custom attributes to null.
        cue.setEndOnNext(cueJson.optBoolean("endOnNext", false));

        cue.setScte35Cmd(decodeBase64(cueJson.optString("scte35Cmd", null)));
        cue.setScte35In(decodeBase64(cueJson.optString("scte35In", null)));
        cue.setScte35Out(decodeBase64(cueJson.optString("scte35Out", null)));
        cue.setCustomAttributes(parseCustomAttributes(cueJson.optJSONObject("customAttributes")));
    }

    /**
     * Holds the type tags that parseCustomAttributes switches on.
     */
    public class DateRangeCueTypes {

        private static final String NUMBER = "daterange-ca-type_number";
        private static final String STRING = "daterange-ca-type_string";
        private static final String ARRAYBUFFER = "daterange-ca-type_arraybuffer";

        private DateRangeCueTypes() {
        }
    }

    /**
     * Keeps only entries whose value is an object with a recognized type tag and a usable value,
     * and skips all others. For example, an attribute X whose object has the NUMBER tag and value
     * 2 maps X to 2.0, while an entry with the STRING tag but no value is left out. A null input
     * gives null; an object with no usable entries gives an empty map.
     */
    private static Map<String, Object> parseCustomAttributes(@Nullable JSONObject customAttributesJson) {
        if (customAttributesJson != null) {
            final Map<String, Object> dateRangeCueCA = new HashMap<>();
            for (Iterator<String> iterator = customAttributesJson.keys(); iterator.hasNext(); ) {
                String customAttributeName = iterator.next();
                JSONObject customAttributeType = customAttributesJson.optJSONObject(customAttributeName);
                if (customAttributeType != null) {
                    final String type = customAttributeType.optString("type", null);
                    if (type != null) {
                        switch (type) {
                            case DateRangeCueTypes.NUMBER:
                                Double numberValue = customAttributeType.optDouble("value");
                                if (!numberValue.isNaN()) {
                                    dateRangeCueCA.put(customAttributeName, numberValue);
                                }
                                break;
                            case DateRangeCueTypes.STRING:
                                final String stringValue = customAttributeType.optString("value", null);
                                if (stringValue != null) {
                                    dateRangeCueCA.put(customAttributeName, stringValue);
                                }
                                break;
                            case DateRangeCueTypes.ARRAYBUFFER:
                                final String data = customAttributeType.optString("value", null);
                                if (data != null) {
                                    // The key is stored even when decoding fails, mapping to null,
                                    // so getBytes reports it as present with a null value.
                                    dateRangeCueCA.put(customAttributeName, decodeBase64(data));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            return dateRangeCueCA;
        }
        return null;
    }

}
