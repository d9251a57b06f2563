/*
 * Turns one ad break JSON object into an AdBreakImpl and parses its nested ads through
 * AdParser.createAds. Those ads can carry an adBreak of their own, which brings parsing back here
 * recursively.
 */
package com.valsafen.android.internal.adsmodel;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.ads.AdIntegrationKind;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AdBreakParser {
    public static AdBreak createAdBreak(ExceptionPrintingJSONObject jsonAdBreak) {
        final JSONArray ads = jsonAdBreak.getInternalJSONObject().optJSONArray("ads");
        // A missing or non-array ads key yields a new empty list instead of null, so the break's
        // getAds never returns null from this path.
        final List<Ad> adList = ads != null ? AdParser.createAds(new ExceptionPrintingJSONArray(ads)) : new ArrayList<>();
        final AdBreak internalAdBreak = new AdBreakImpl(adList,
                jsonAdBreak.getInt("maxDuration"),
                jsonAdBreak.getInternalJSONObject().optInt("maxRemainingDuration", -1),
                jsonAdBreak.getInt("timeOffset"),
                AdIntegrationKind.from(jsonAdBreak.getString("integration")));
        return internalAdBreak;
    }
}
