/*
 * Prepares a new source by filling in device data for SpotX ads. For each ad whose integration is
 * SPOTX, it sets "ifa" in the "device" query parameter to the advertising id and "ua" to the
 * WebView user agent, keeping any non-null values already there. handleNewSource calls enrich,
 * which asks the WebView for the advertising id only when none is cached and the source has SpotX
 * ads. enrichAds then rebuilds the ad list and hands a replacement description to the callback.
 * The user agent is read once at construction.
 */
package com.valsafen.android.internal.agama;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.AdIntegration;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.api.source.addescription.SpotXAdDescription;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;

import java.util.ArrayList;
import java.util.List;

public class SpotXSourceEnricher implements AsyncSourceChangePreProcessor {

    /**
     * Callback that drops its result, passed where the answer isn't used.
     */
    public static final RequestCallback NOOP_REQUEST_CALLBACK = new RequestCallback() {
        @Override
        public void handleResult(Object result) {
        }
    };
    private final WebViewScripts javaScript;
    private final String userAgentString;
    /**
     * Cached advertising id; it is assigned only by the lookup in enrich, after which later
     * sources skip the WebView round trip.
     */
    private String advertisingId;

    public SpotXSourceEnricher(WebViewScripts javaScript) {
        this.javaScript = javaScript;
        this.userAgentString = javaScript.getUserAgentString();
        fetchAdvertisingId();
    }

    public void enrich(SourceDescription sourceDescription, RequestCallback<SourceDescription> callback) {
        // In the lookup branch the callback fires later, from the WebView answer; otherwise it
        // fires before enrich returns, with a possibly null id when the source has no SpotX ads.
        if (advertisingId == null && hasSpotXAds(sourceDescription)) {
            javaScript.getAdvertisingId(new RequestCallback<String>() {
                @Override
                public void handleResult(String advertisingId) {
                    SpotXSourceEnricher.this.advertisingId = advertisingId;
                    SpotXSourceEnricher.this.enrichAds(sourceDescription, advertisingId, callback, userAgentString);
                }
            });
        } else {
            enrichAds(sourceDescription, advertisingId, callback, userAgentString);
        }
    }

    @Override
    public void handleNewSource(SourceDescription sourceDescription, RequestCallback<SourceDescription> callback) {
        // For a null source the callback receives null here; enrich then finds no SpotX ads and
        // enrichAds returns without a second call.
        if (sourceDescription == null) {
            callback.handleResult(null);
        }

        enrich(sourceDescription, new RequestCallback<SourceDescription>() {
            @Override
            public void handleResult(SourceDescription enrichedSourceDescription) {
                callback.handleResult(enrichedSourceDescription);
            }
        });
    }

    /**
     * Async function to fetch the advertising ID from the WebView.
     */
    private void fetchAdvertisingId() {
        javaScript.getAdvertisingId(NOOP_REQUEST_CALLBACK);
    }

    private boolean hasSpotXAds(SourceDescription sourceDescription) {
        if (sourceDescription != null && sourceDescription.getAds() != null) {
            for (AdDescription adDescription : sourceDescription.getAds()) {
                if (AdIntegration.SPOTX.equals(adDescription.getIntegration())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void enrichAds(SourceDescription sourceDescription,
                             String advertisingId,
                             RequestCallback<SourceDescription> callback,
                             String userAgent) {
        // A null source produces no callback from this method.
        if (sourceDescription == null) {
            return;
        }
        if (sourceDescription.getAds() == null) {
            callback.handleResult(sourceDescription);
            return;
        }

        List<AdDescription> newAdDescs = new ArrayList<>();
        // Ads keep their order, and non-SpotX ads pass through as the same objects.
        for (AdDescription adDescription : sourceDescription.getAds()) {
            if (AdIntegration.SPOTX.equals(adDescription.getIntegration())) {
                // Relies on every ad with SPOTX integration being a SpotXAdDescription; any other
                // class throws ClassCastException here.
                SpotXAdDescription spotXAdDescription = (SpotXAdDescription) adDescription;
                SpotXAdDescription newAdDescription = applySpotXParameters(spotXAdDescription,
                        userAgent, advertisingId);
                newAdDescs.add(newAdDescription);
            } else {
                newAdDescs.add(adDescription);
            }
        }

        SourceDescription newSourceDesc = SourceDescriptionUpdater.replaceAds(sourceDescription, newAdDescs);
        callback.handleResult(newSourceDesc);
    }

    private SpotXAdDescription applySpotXParameters(SpotXAdDescription spotXad, String userAgent, String advertisingId) {
        // Seeding the builder from the existing ad keeps its other settings; only the query
        // parameters are replaced below.
        SpotXAdDescription.Builder spotXAdBuilder = new SpotXAdDescription.Builder(spotXad);

        SpotXAdDescription.SpotXDataQueryParameter queryParams = spotXad.getQueryParameters();
        if (queryParams == null) {
            queryParams = new SpotXAdDescription.SpotXDataQueryParameter.Builder().build();
        }

        SpotXAdDescription.SpotXData deviceAttributes = null;
        // A missing or null "device" entry is treated as an empty one.
        if (queryParams.containsKey("device")) {
            deviceAttributes = queryParams.getSpotXData("device");
        }
        if (deviceAttributes == null) {
            deviceAttributes = new SpotXAdDescription.SpotXData.Builder().build();
        }

        // "ifa" is missing in SourceDescription -> set it
        if (!deviceAttributes.containsKey("ifa") || deviceAttributes.getString("ifa") == null) {
            deviceAttributes = new SpotXAdDescription.SpotXData.Builder(deviceAttributes)
                    .param("ifa", advertisingId)
                    .build();
        }

        // Same rule as for "ifa": a non-null value already set is kept, so a device entry holding
        // only "ua" gains "ifa" and keeps its own "ua".
        if (!deviceAttributes.containsKey("ua") || deviceAttributes.getString("ua") == null) {
            deviceAttributes = new SpotXAdDescription.SpotXData.Builder(deviceAttributes)
                    .param("ua", userAgent)
                    .build();
        }

        // The rebuilt device entry overwrites "device" in a builder seeded from the existing
        // parameters, so all other parameters stay as they were.
        spotXAdBuilder.queryParameters(
                new SpotXAdDescription.SpotXDataQueryParameter.Builder(queryParams)
                        .param("device", deviceAttributes)
                        .build());
        return spotXAdBuilder.build();
    }
}
