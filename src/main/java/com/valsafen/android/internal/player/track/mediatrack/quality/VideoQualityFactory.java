/*
 * Builds VideoQuality objects from JSON. Both optional methods return null for absent input and
 * hand each object to createQuality, which reads the shared quality fields plus picture size and
 * frame rate.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoQualityFactory {

    public static QualityListImpl<VideoQuality> createOptionalQualities(JSONObject qualityJsJson, JSONArray qualitiesJsJson) {
        // A single quality object wins over the array: if it is present, the result has exactly
        // one entry; if both arguments are null, null is returned.
        if (qualityJsJson != null) {
            return new QualityListImpl<>(Collections.singletonList(createQuality(qualityJsJson)));
        } else if (qualitiesJsJson != null) {
            List<VideoQuality> qualities = new ArrayList<>();
            for (int i = 0; i < qualitiesJsJson.length(); i++) {
                // Non-object elements throw JSONException and are dropped, so the list can be
                // shorter than the array, for example two entries from three elements when one is
                // a string.
                try {
                    qualities.add(VideoQualityFactory.createQuality(qualitiesJsJson.getJSONObject(i)));
                } catch (JSONException ignored) {
                }
            }
            return new QualityListImpl<>(qualities);
        }
        return null;
    }

    public static VideoQuality createOptionalQuality(JSONObject qualityJsJson) {
        if (qualityJsJson == null) {
            return null;
        }
        VideoQuality createdQuality = createQuality(qualityJsJson);
        return createdQuality;
    }

    /**
     * Needs a non-null object. Via org.json opt defaults, a missing height or width becomes 0, a
     * missing frameRate becomes NaN, and missing codecs or name become empty strings; id alone
     * goes through the exception-printing wrapper.
     */
    public static VideoQuality createQuality(JSONObject qualityJsJson) {
        final ExceptionPrintingJSONObject exceptionPrintingJsonQuality = new ExceptionPrintingJSONObject(qualityJsJson);

        return new VideoQualityImpl(
                qualityJsJson.optLong("bandwidth"),
                qualityJsJson.optString("codecs"),
                exceptionPrintingJsonQuality.getInt("id"),
                qualityJsJson.optString("name"),
                qualityJsJson.optInt("height"),
                qualityJsJson.optInt("width"),
                qualityJsJson.optDouble("frameRate")
        );
    }

}
