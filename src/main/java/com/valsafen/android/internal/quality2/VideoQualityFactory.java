/*
 * Builds video quality objects from JSON, following the audio factory. createOptionalQualities
 * picks the source and createQuality maps one object to a VideoQualityImpl. createOptionalQuality
 * adds a null guard.
 */
package com.valsafen.android.internal.quality2;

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

    /**
     * When the average object is present, the range array is ignored and the list holds exactly
     * one quality. With only the array, an empty array gives an empty list. With neither, the
     * method returns null.
     */
    public static QualityListImpl<VideoQuality> createOptionalQualities(JSONObject avgVideoQualityJSON, JSONArray videoRangeQualityJSON) {
        if (avgVideoQualityJSON != null) {
            return new QualityListImpl<>(Collections.singletonList(createQuality(avgVideoQualityJSON)));
        } else if (videoRangeQualityJSON != null) {
            List<VideoQuality> qualityList = new ArrayList<>();
            for (int i = 0; i < videoRangeQualityJSON.length(); i++) {
                // An element that is not a JSON object makes getJSONObject throw JSONException,
                // and that element is skipped.
                try {
                    qualityList.add(createQuality(videoRangeQualityJSON.getJSONObject(i)));
                } catch (JSONException e) {
                    // ignore
                }
            }
            return new QualityListImpl<>(qualityList);
        } else {
            return null;
        }
    }

    /**
     * Missing optional keys take the org.json defaults: 0 for bandwidth, height and width, the
     * empty string for codecs and name, and NaN for frameRate and firstFrame. Height is passed
     * before width to match the order of the VideoQualityImpl constructor.
     */
    public static VideoQuality createQuality(JSONObject avgVideoQualityJSON) {
        JSONObject json = avgVideoQualityJSON;
        ExceptionPrintingJSONObject p = new ExceptionPrintingJSONObject(json);
        return new VideoQualityImpl(
                json.optLong("bandwidth"),
                json.optString("codecs"),
                p.getString("id"),
                p.getInt("uid"),
                json.optString("name"),
                json.optInt("height"),
                json.optInt("width"),
                json.optDouble("frameRate"),
                json.optDouble("firstFrame")
        );
    }

    public static VideoQuality createOptionalQuality(JSONObject defaultQualityJSON) {
        if (defaultQualityJSON == null) {
            return null;
        }
        return createQuality(defaultQualityJSON);
    }
}
