/*
 * Builds AudioQuality objects from JSON. Both optional methods return null for absent input and
 * hand each object to createQuality, which does the actual field reading.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioQualityFactory {

    public static QualityListImpl<AudioQuality> createOptionalQualities(JSONObject qualityJsJson, JSONArray qualitiesJsJson) {
        // A single quality object takes precedence: when it is present, the array is ignored and
        // the list has exactly one entry; when both are null the result is null.
        if (qualityJsJson != null) {
            return new QualityListImpl<>(Collections.singletonList(createQuality(qualityJsJson)));
        } else if (qualitiesJsJson != null) {
            List<AudioQuality> qualities = new ArrayList<>();
            for (int i = 0; i < qualitiesJsJson.length(); i++) {
                // Elements that are not JSON objects make getJSONObject throw and are skipped, so
                // an array of two objects and one number yields two qualities; an empty array
                // yields an empty list.
                try {
                    qualities.add(AudioQualityFactory.createQuality(qualitiesJsJson.getJSONObject(i)));
                } catch (JSONException ignored) {
                }
            }
            return new QualityListImpl<>(qualities);
        }
        return null;
    }

    public static AudioQuality createOptionalQuality(JSONObject qualityJsJson) {
        if (qualityJsJson == null) {
            return null;
        }
        AudioQuality createdQuality = createQuality(qualityJsJson);
        return createdQuality;
    }

    /**
     * Needs a non-null object. Missing bandwidth or audioSamplingRate become 0 and missing codecs
     * or name become empty strings via org.json's opt defaults, while id is read through the
     * exception-printing wrapper instead.
     */
    public static AudioQuality createQuality(JSONObject qualityJsJson) {
        final ExceptionPrintingJSONObject exceptionPrintingJsonQuality = new ExceptionPrintingJSONObject(qualityJsJson);

        return new AudioQualityImpl(
                qualityJsJson.optLong("bandwidth"),
                qualityJsJson.optString("codecs"),
                exceptionPrintingJsonQuality.getInt("id"),
                qualityJsJson.optString("name"),
                qualityJsJson.optLong("audioSamplingRate")
        );
    }

}
