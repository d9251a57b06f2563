/*
 * Builds a list of CompanionAdImpl from a JSON array, one per element in order; an empty array
 * gives an empty list.
 */
package com.valsafen.android.internal.adsmodel;

import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class CompanionAdParser {
    public static List<CompanionAd> createCompanions(ExceptionPrintingJSONArray jsonCompanions) {
        List<CompanionAd> companionAds = new ArrayList<>();
        for (int i = 0; i< jsonCompanions.length(); i++ ) {
            final JSONObject jsonCompanion = jsonCompanions.getJSONObject(i);
            // Only width is read through this wrapper's getInt; every other field uses the plain
            // object's opt methods, so a missing altText becomes an empty string and a missing
            // height becomes 0.
            final ExceptionPrintingJSONObject jsonCompanionException = new ExceptionPrintingJSONObject(jsonCompanion);
            companionAds.add(new CompanionAdImpl(
                    jsonCompanion.optString("adSlotId"),
                    jsonCompanion.optString("altText"),
                    jsonCompanion.optString("clickThrough"),
                    jsonCompanion.optInt("height"),
                    jsonCompanion.optString("resourceURI"),
                    jsonCompanionException.getInt("width"),
                    jsonCompanion.optString("type")
                    ));
        }

        return companionAds;
    }
}
