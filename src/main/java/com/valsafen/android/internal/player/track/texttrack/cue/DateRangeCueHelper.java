/*
 * Builds and refreshes date-range cues from the JSON objects sent by the JavaScript side.
 * createDateRangeCueFromJSONObject constructs the cue from its id, times, content and start date.
 * It then hands the cue to updateDateRangeCue, which the cue's own UPDATE processor also calls to
 * overwrite the optional fields in place. Base64 text becomes byte arrays through
 * base64toByteArray. Custom attributes become a map of Double, String or byte[] values keyed by
 * attribute id.
 */
package com.valsafen.android.internal.player.track.texttrack.cue;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DateRangeCueHelper {
    private static final String TAG = "DateRangeCueHelper";

    /**
     * Type tags read from each custom attribute's "type" field. They are compile-time constants,
     * so parseCustomAttributes can switch on them. An attribute with any other tag is dropped.
     */
    public class DateRangeCustomAttributeTypes {
        private static final String NUMBER = "daterange-ca-type_number";
        private static final String STRING = "daterange-ca-type_string";
        private static final String ARRAYBUFFER = "daterange-ca-type_arraybuffer";

        private DateRangeCustomAttributeTypes() {}
    }

    /**
     * Returns null for null, empty or invalid Base64 input instead of throwing, so a bad SCTE-35
     * or array-buffer value simply ends up null on the cue.
     */
    private static byte[] base64toByteArray(final String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return null;
        }

        try {
            return Base64.decode(encoded, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // creates a date range cue from its JSON properties
    @NonNull
    public static DateRangeCueImpl createDateRangeCueFromJSONObject(@NonNull PlayerEventDispatcher playerEventDispatcher,
                                                                    String jsRef,
                                                                    ExceptionPrintingJSONObject propertiesWrapper,
                                                                    JSONObject properties) throws ParseException {
        // startTime and endTime come from optDouble, which gives NaN when the key is missing. The
        // start date is parsed while the constructor arguments are evaluated, so an unparseable
        // startDate throws ParseException before any cue exists.
        final DateRangeCueImpl newCue = new DateRangeCueImpl(
                playerEventDispatcher,
                jsRef,
                propertiesWrapper.getString("id"),
                properties.optDouble("startTime"),
                properties.optDouble("endTime"),
                propertiesWrapper.createCopy(new String[]{"content"}),
                DateUtil.createDate(properties.optString("startDate")));

        // Fills the optional date-range fields through the same code that later UPDATE events use.
        updateDateRangeCue(properties, newCue);

        return newCue;
    }

    /**
     * Null input gives a null map, which setCustomAttributes turns into no wrapper at all. Entries
     * are skipped when they are not objects, have no type, carry an unknown type or hold no usable
     * value. For example, an entry x with the NUMBER tag and value 3 yields x -> 3.0, while a
     * non-numeric value reads as NaN and is dropped.
     */
    private static Map<String, Object> parseCustomAttributes(final JSONObject customAttributes) {
        if (customAttributes == null) {
            return null;
        }

        final HashMap<String, Object> result = new HashMap<>();
        final Iterator<String> attrIdIterator = customAttributes.keys();
        while (attrIdIterator.hasNext()) {
            final String attrId = attrIdIterator.next();
            final JSONObject propertiesJS = customAttributes.optJSONObject(attrId);
            if (propertiesJS == null) {
                continue;
            }

            final String type = propertiesJS.optString("type", null);
            if (type == null) {
                continue;
            }

            switch (type) {
                case DateRangeCustomAttributeTypes.NUMBER:
                    final Double numberValue = propertiesJS.optDouble("value");
                    if (!numberValue.isNaN()) {
                        result.put(attrId, numberValue);
                    }
                    break;
                case DateRangeCustomAttributeTypes.STRING:
                    final String stringValue = propertiesJS.optString("value", null);
                    if (stringValue != null) {
                        result.put(attrId, stringValue);
                    }
                    break;
                case DateRangeCustomAttributeTypes.ARRAYBUFFER:
                    final String arrayValue = propertiesJS.optString("value", null);
                    if (arrayValue != null) {
                        // Stored even when decoding fails, so the key can map to null. getBytes
                        // then returns null, just as it does for a missing key.
                        result.put(attrId, base64toByteArray(arrayValue));
                    }
                    break;
            }
        }

        return result;
    }

    // updates a date range cue in place
    public static void updateDateRangeCue(JSONObject source, DateRangeCueImpl target) throws ParseException {
        // Fields are written in this order, so a ParseException from endDate leaves the class
        // already changed and every later field untouched. class, endOnNext, the SCTE-35 arrays
        // and the custom attributes are overwritten even when absent, becoming null or false.
        // endDate, duration and plannedDuration keep their old values unless the key is present.
        target.setAttributeClass(source.optString("class", null));

        String endDateStr = source.optString("endDate", null);
        if (endDateStr != null) {
            target.setEndDate(DateUtil.createDate(endDateStr));
        }

        // NaN as the default marks a missing or non-numeric value, which leaves the previous
        // duration in place.
        final Double duration = source.optDouble("duration", Double.NaN);
        if (!duration.isNaN()) {
            target.setDuration(duration);
        }

        final Double plannedDuration = source.optDouble("plannedDuration", Double.NaN);
        if (!plannedDuration.isNaN()) {
            target.setPlannedDuration(plannedDuration);
        }

        target.setEndOnNext(source.optBoolean("endOnNext", false));

        target.setScte35Cmd(base64toByteArray(source.optString("scte35Cmd", null)));
        target.setScte35In(base64toByteArray(source.optString("scte35In", null)));
        target.setScte35Out(base64toByteArray(source.optString("scte35Out", null)));

        target.setCustomAttributes(parseCustomAttributes(source.optJSONObject("customAttributes")));
    }
}
