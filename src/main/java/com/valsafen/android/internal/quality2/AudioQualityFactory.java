/*
 * Builds audio quality objects from JSON, either a single quality or a list of them.
 * createOptionalQualities chooses the source and createQuality maps one JSON object to an
 * AudioQualityImpl. createOptionalQuality wraps createQuality with a null guard.
 */
package com.valsafen.android.internal.quality2;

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

    /**
     * The average object takes precedence: when it is present, the range array is ignored and the
     * list holds exactly one entry. With only the array, an empty array gives an empty list. With
     * neither, the result is null.
     */
    public static QualityListImpl<AudioQuality> createOptionalQualities(JSONObject avgAudioQualityJSON, JSONArray audioRangeQualityJSON) {
        if (avgAudioQualityJSON != null) {
            return new QualityListImpl<>(Collections.singletonList(createQuality(avgAudioQualityJSON)));
        } else if (audioRangeQualityJSON != null) {
            List<AudioQuality> qualityList = new ArrayList<>();
            for (int i = 0; i < audioRangeQualityJSON.length(); i++) {
                // getJSONObject throws JSONException for an element that is not an object, so that
                // element is skipped and the rest still load.
                try {
                    qualityList.add(createQuality(audioRangeQualityJSON.getJSONObject(i)));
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
     * Missing optional keys fall back to the org.json defaults, which are 0 for bandwidth and
     * audioSamplingRate and the empty string for codecs and name. Only id and uid are read through
     * ExceptionPrintingJSONObject.
     */
    public static AudioQuality createQuality(JSONObject avgAudioQualityJSON) {
        JSONObject json = avgAudioQualityJSON;
        ExceptionPrintingJSONObject p = new ExceptionPrintingJSONObject(json);
        return new AudioQualityImpl(
                json.optLong("bandwidth"),
                json.optString("codecs"),
                p.getString("id"),
                p.getInt("uid"),
                json.optString("name"),
                json.optLong("audioSamplingRate"));
    }


    public static AudioQuality createOptionalQuality(JSONObject defaultQualityJSON) {
        if (defaultQualityJSON == null) {
            return null;
        }
        return createQuality(defaultQualityJSON);
    }
}
