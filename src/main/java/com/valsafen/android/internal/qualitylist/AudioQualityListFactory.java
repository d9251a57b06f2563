package com.valsafen.android.internal.qualitylist;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.quality2.AudioQualityFactory;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class AudioQualityListFactory {
    /**
     * One quality per array entry, built by AudioQualityFactory.createQuality; entries that are not
     * objects are skipped.
     */
    public static QualityListImpl<AudioQuality> createQualityList(JSONArray qualitiesJSON) {
        List<AudioQuality> qualities = new ArrayList<>();
        if (qualitiesJSON != null) {
            for (int i = 0; i < qualitiesJSON.length(); i++) {
                try {
                    qualities.add(AudioQualityFactory.createQuality(qualitiesJSON.getJSONObject(i)));
                } catch (JSONException ignored) {
                }
            }
        }
        return new QualityListImpl<>(qualities);
    }
}
