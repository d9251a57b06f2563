/*
 * Converts ad JSON into the ad object model. createAd reads the common fields into a base ad,
 * wraps it as linear or nonlinear according to the type string, and for Google IMA or DAI
 * integrations wraps it once more with IMA metadata. The adBreak object goes to AdBreakParser,
 * companions to CompanionAdParser and media files to MediaFileParser. createAds maps a JSON array
 * element by element through createAd.
 */
package com.valsafen.android.internal.adsmodel;

import androidx.annotation.Nullable;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.UniversalAdId;
import com.valsafen.android.api.event.ads.AdIntegrationKind;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdParser {

    /**
     * Converts each element with optString, so [1, "a"] becomes ["1", "a"]; a null array gives
     * null rather than an empty list, and the IMA builder stores that null as is.
     */
    private static @Nullable ArrayList<String> parseStringArray(JSONArray array) {
        if (array != null) {
            ArrayList<String> result = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); ++i) {
                result.add(array.optString(i));
            }
            return result;
        }
        return null;
    }

    /**
     * Returns null for a null input and for any type other than linear or nonlinear, since
     * internalAd is only set in those two branches.
     */
    public static Ad createAd(JSONObject jsonAd) {
        final Ad ad;
        if (jsonAd == null) {
            return null;
        }
        ExceptionPrintingJSONObject epjo = new ExceptionPrintingJSONObject(jsonAd);
        final String type = jsonAd.optString("type");
        if (type == null) {
            return null;
        }

        final AdIntegrationKind integrationKind = AdIntegrationKind.from(epjo.getString("integration"));
        final JSONObject jsonAdBreak = jsonAd.optJSONObject("adBreak");
        ad = AdBuilders.AdBuilder.newAdBuilder(integrationKind, type)
                .adBreak(jsonAdBreak != null ? AdBreakParser.createAdBreak(new ExceptionPrintingJSONObject(jsonAdBreak)) : null)
                .companionAds(CompanionAdParser.createCompanions(new ExceptionPrintingJSONArray(epjo.getJSONArray("companions"))))
                .id(jsonAd.optString("id"))
                .skipOffset(jsonAd.optInt("skipOffset"))
                .build();

        Ad internalAd = null;
        if (AdTypes.LINEAR.equals(type)) {
            internalAd = AdBuilders.LinearAdBuilder.newAdBuilder(ad)
                    .duration(jsonAd.optInt("duration"))
                    .mediaFiles(MediaFileParser.createMediaFiles(new ExceptionPrintingJSONArray(epjo.getJSONArray("mediaFiles"))))
                    .build();
        }

        if (AdTypes.NONLINEAR.equals(type)) {
            internalAd = AdBuilders.NonLinearAdBuilder.newAdBuilder(ad)
                    .clickThrough(jsonAd.optString("clickThrough"))
                    .resourceURI(jsonAd.optString("resourceURI"))
                    .build();
        }

        // Only a typed ad is wrapped for IMA; GOOGLE_IMA and GOOGLE_DAI share the same wrapping
        // and every other integration keeps the typed ad.
        if (null != internalAd) {
            switch(integrationKind) {
                case GOOGLE_IMA:
                case GOOGLE_DAI:
                    internalAd = AdBuilders.GoogleImaAdBuilder.newAdBuilder(internalAd)
                            .setAdSystem(jsonAd.optString("adSystem", null))
                            .setCreativeId(jsonAd.optString("creativeId", null))
                            .setWrapperAdIds(parseStringArray(jsonAd.optJSONArray("wrapperAdIds")))
                            .setWrapperAdSystems(parseStringArray(jsonAd.optJSONArray("wrapperAdSystems")))
                            .setWrapperCreativeIds(parseStringArray(jsonAd.optJSONArray("wrapperCreativeIds")))
                            .setVastMediaBitrate(jsonAd.optInt("bitrate", 0))
                            .setUniversalAdIds(createUniversalAdIds(new ExceptionPrintingJSONArray(jsonAd.optJSONArray("universalAdIds"))))
                            .setTraffickingParameters(jsonAd.optString("traffickingParametersString", ""))
                            .build();
                    break;
                default:
                    break;
            }
        }

        return internalAd;
    }

    /**
     * Keeps one entry per array element in order, including null entries when createAd returns
     * null.
     */
    public static List<Ad> createAds(ExceptionPrintingJSONArray jsonAdsArray) {
        List<Ad> adList = new ArrayList<>();
        for (int i = 0; i < jsonAdsArray.length(); i++) {
            adList.add(createAd(jsonAdsArray.getJSONObject(i)));
        }
        return adList;
    }

    /**
     * Each element becomes a UniversalAdIdImpl of its registry and value, with empty strings for
     * missing keys.
     */
    public static List<UniversalAdId> createUniversalAdIds(ExceptionPrintingJSONArray jsonArray) {
        ArrayList<UniversalAdId> universalAdIds = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject jsonObject = jsonArray.getJSONObject(i);
            universalAdIds.add(new UniversalAdIdImpl(jsonObject.optString("adIdRegistry"), jsonObject.optString("adIdValue")));
        }
        return universalAdIds;
    }
}
