package com.valsafen.android.internal.qualitylist;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.quality2.VideoQualityFactory;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class VideoQualityListFactory {
    /**
     * One quality per array entry, built by VideoQualityFactory.createQuality; entries that are not
     * objects are skipped.
     */
    public static QualityListImpl<VideoQuality> createQualityList(JSONArray qualitiesJSON) {
        List<VideoQuality> qualities = new ArrayList<>();
        if (qualitiesJSON != null) {
            for (int i = 0; i < qualitiesJSON.length(); i++) {
                try {
                    qualities.add(VideoQualityFactory.createQuality(qualitiesJSON.getJSONObject(i)));
                } catch (JSONException ignored) {
                }
            }
        }
        return new QualityListImpl<>(qualities);
    }
}
