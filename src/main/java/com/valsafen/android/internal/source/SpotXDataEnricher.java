/*
 * Fills in missing device "ifa" (advertising id) and "ua" (user agent) values on SpotX ad
 * descriptions before a new source is used. handleNewSource passes the source to enrich. When the
 * id is not yet cached and SpotX ads are present, enrich first fetches the id through JavaScript.
 * updateSourceDescription then rebuilds the ad list and passes the copy to the callback. The user
 * agent is read once at construction, while the advertising id is cached after its first fetch in
 * enrich.
 */
package com.valsafen.android.internal.source;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.AdIntegration;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.api.source.addescription.SpotXAdDescription;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.util.JavaScript;

import java.util.ArrayList;
import java.util.List;

public class SpotXDataEnricher implements AsyncSourceChangePreProcessor {
    /**
     * Callback that discards its result; the early advertising-id request uses it.
     */
    public static final RequestCallback NOOP_REQUEST_CALLBACK = new RequestCallback() {
        @Override
        public void handleResult(Object result) {
        }
    };
    private JavaScript javaScript;
    /**
     * Null until enrich stores a fetched id; once set, later enrich calls skip the fetch.
     */
    private String advertisingId;
    private String userAgentString;

    public SpotXDataEnricher(JavaScript javaScript) {
        this.javaScript = javaScript;
        // The user agent is captured once at construction and reused for every source.
        userAgentString = javaScript.getUserAgentString();
        preLoadAdvertisingId();
    }

    /**
     * Returns true at the first ad with SPOTX integration; a null source or a null ad list gives
     * false.
     */
    private boolean containsSpotXAds(SourceDescription source) {
        if (source != null && source.getAds() != null) {
            for (AdDescription adDescription : source.getAds()) {
                if (AdIntegration.SPOTX.equals(adDescription.getIntegration())) {
                    //at least 1 spotX ads is in the source
                    return true;
                }
            }
        }
        return false;
    }

    private void preLoadAdvertisingId() {
        // request the advertising id early; the result is ignored here
        javaScript.getAdvertisingId(NOOP_REQUEST_CALLBACK);
    }

    /**
     * @param oldDescription - the SpotX adDescription as provided by the client
     * @return a new adDescription to replace the provided one
     */
    private SpotXAdDescription prefillSpotXAdDescription(SpotXAdDescription oldDescription, String userAgentString, String advertisingId) {
        // The new ad starts as a copy of the old one. The device builder starts from the existing
        // device map when there is one, and empty otherwise.
        SpotXAdDescription.Builder adBuilder = SpotXAdDescription.Builder.spotxAdDescription(oldDescription);
        SpotXAdDescription.SpotXData.Builder dataBuilder = oldDescription.getDevice() != null ? SpotXAdDescription.SpotXData.Builder.spotxData(oldDescription.getDevice()) : SpotXAdDescription.SpotXData.Builder.spotxData();
        // Only missing keys are filled, so client values are kept. Example: device {"ua":"X"}
        // gains "ifa" but keeps "ua" as "X".
        if (oldDescription.getDevice() == null || oldDescription.getDevice().get("ifa") == null) {
            dataBuilder.param("ifa", advertisingId);
        }
        if (oldDescription.getDevice() == null || oldDescription.getDevice().get("ua") == null) {
            dataBuilder.param("ua", userAgentString);
        }
        SpotXAdDescription.SpotXData modDeviceData = dataBuilder.build();
        adBuilder.device(modDeviceData);
        return adBuilder.build();
    }

    private void updateSourceDescription(SourceDescription source, String advertisingId, RequestCallback<SourceDescription> callback, String userAgentString) {
        // A null source returns here without calling the callback.
        if (source == null) {
            return;
        }
        // With no ads, the original description is passed through unchanged.
        if (source.getAds() == null) {
            callback.handleResult(source);
            return;
        }
        // Order is kept and non-SpotX ads pass through as they are. Each SPOTX-integration ad must
        // be a SpotXAdDescription, or the cast throws ClassCastException.
        List<AdDescription> adList = new ArrayList<>();
        for (AdDescription adDescription : source.getAds()) {
            if (AdIntegration.SPOTX.equals(adDescription.getIntegration())) {
                adList.add(prefillSpotXAdDescription((SpotXAdDescription) adDescription, userAgentString, advertisingId));
            } else {
                adList.add(adDescription);
            }
        }
        // The result is a new description with the rebuilt ad list; the original object is not
        // modified here.
        SourceDescription newSourceDescription = SourceDescriptionHelperInternal.createCopyWithOtherAdDescriptions(source, adList);
        callback.handleResult(newSourceDescription);
    }


    public void enrich(final SourceDescription source, final RequestCallback<SourceDescription> callback) {
        // The fetch happens only when no id is cached and SpotX ads are present; otherwise the
        // update runs at once with the cached id.
        if (advertisingId == null && containsSpotXAds(source)) {
            // fetch the advertising id first, then update the source with it
            javaScript.getAdvertisingId(new RequestCallback<String>() {
                @Override
                public void handleResult(String advertisingId) {
                    // Caching the id lets later sources skip the JavaScript round trip.
                    SpotXDataEnricher.this.advertisingId = advertisingId;
                    updateSourceDescription(source, advertisingId, callback, userAgentString);
                }
            });
        } else {
            updateSourceDescription(source, advertisingId, callback, userAgentString);
        }
    }


    @Override
    public void handleNewSource(final SourceDescription source, final RequestCallback<SourceDescription> callback) {
        // A null source is reported to the callback as null. enrich then runs and stops at
        // updateSourceDescription's null check.
        if (source == null) {
            callback.handleResult(null);
        }
        // The enriched description is forwarded unchanged to the caller's callback.
        enrich(source, new RequestCallback<SourceDescription>() {
            @Override
            public void handleResult(SourceDescription source) {
                callback.handleResult(source);
            }
        });
    }
}
