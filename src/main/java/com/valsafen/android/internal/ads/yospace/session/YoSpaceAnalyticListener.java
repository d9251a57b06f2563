/*
 * Receives YoSpace analytic callbacks and drives the ad UI from them. When an advert starts, its
 * creatives are turned into YoSpaceBridgeAd entries and the UI bridge is asked to show them; when
 * an advert ends, that UI is cleared. Every callback logs under YOSPACE_DEBUG_TAG, but only when
 * debug logging is enabled for that tag, and the break, timeline, tracking and VAST callbacks do
 * nothing else.
 */
package com.valsafen.android.internal.ads.yospace.session;

import android.util.Log;

import com.valsafen.android.internal.ads.yospace.YoSpaceBridgeAd;
import com.valsafen.android.internal.ads.yospace.YoSpaceUiHandlerBridge;
import com.yospace.android.hls.analytic.AnalyticEventListener;
import com.yospace.android.hls.analytic.advert.AdBreak;
import com.yospace.android.hls.analytic.advert.Advert;
import com.yospace.android.hls.analytic.advert.LinearCreative;
import com.yospace.android.hls.analytic.advert.NonLinearCreative;
import com.yospace.android.hls.analytic.advert.StaticResource;
import com.yospace.android.xml.VastPayload;
import com.yospace.android.xml.VmapPayload;

import java.util.ArrayList;
import java.util.List;

public class YoSpaceAnalyticListener implements AnalyticEventListener {

    public final static String YOSPACE_DEBUG_TAG = "YOSPACE_DEBUG_TAG";

    private final YoSpaceUiHandlerBridge uiBridge;

    public YoSpaceAnalyticListener(YoSpaceUiHandlerBridge uiBridge) {
        this.uiBridge = uiBridge;
    }

    /**
     * Builds at most two entries, with the linear one first; for example, an advert with a linear
     * creative and three nonlinear creatives yields a linear entry and one nonlinear entry built
     * from the first nonlinear creative.
     */
    private ArrayList<YoSpaceBridgeAd> convertAdsToBridgeAds(Advert advert) {
        ArrayList<YoSpaceBridgeAd> ads = new ArrayList<>();

        // A linear creative only has a click through
        LinearCreative linearCreative = advert.getLinearCreative();
        if (linearCreative != null) {
            String clickThrough = linearCreative.getVideoClicks().getClickThroughUrl();
            ads.add(new YoSpaceBridgeAd("linear", clickThrough, null, null));
        }

        // A nonlinear creative comes with a resource URL and a click through
        List<NonLinearCreative> nonLinearAds = advert.getNonLinearCreatives();
        if (!nonLinearAds.isEmpty()) {
            NonLinearCreative nonlinearAd = nonLinearAds.get(0);
            // A first nonlinear creative whose resource is not a StaticResource adds nothing; the
            // cast to Object lets the instanceof test compile whatever type getResource declares.
            if ((Object) nonlinearAd.getResource() instanceof StaticResource) {
                String clickThrough = nonlinearAd.getVideoClicks().getClickThroughUrl();
                String resourceUrl = nonlinearAd.getResource().getUrl();
                // The creative id is passed to the UI as the entry's index.
                String index = nonlinearAd.getId();
                ads.add(new YoSpaceBridgeAd("nonlinear", clickThrough, resourceUrl, index));
            }
        }

        return ads;
    }

    @Override
    public void onAdvertBreakEnd(AdBreak adBreak) {
        // Checking isLoggable first skips the string concatenation when debug logging is off.
        if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(YOSPACE_DEBUG_TAG, "onAdvertBreakEnd: " + (adBreak == null ? "null" : adBreak));
        }
    }

    @Override
    public void onAdvertBreakStart(AdBreak adBreak) {
        if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(YOSPACE_DEBUG_TAG, "onAdvertBreakStart: " + (adBreak == null ? "null" : adBreak));
        }
    }

    @Override
    public void onAdvertEnd(Advert advert) {
        if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(YOSPACE_DEBUG_TAG, "onAdvertEnd: " + (advert == null ? "null" : advert));
        }

        // The UI is cleared at every advert end, so in a break of several adverts each advert's
        // entries replace the previous ones in turn.
        uiBridge.clearAdUi();
    }

    @Override
    public void onAdvertStart(Advert advert) {
        if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(YOSPACE_DEBUG_TAG, "onAdvertStart: " + (advert == null ? "null" : advert));
        }

        // The list can be empty, for example for an advert with no linear creative and a
        // non-static nonlinear resource, and it is still passed to showAdUi.
        ArrayList<YoSpaceBridgeAd> ads = convertAdsToBridgeAds(advert);
        uiBridge.showAdUi(ads);
    }

    @Override
    public void onTimelineUpdateReceived(VmapPayload vmapPayload) {
        if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(YOSPACE_DEBUG_TAG, "onTimelineUpdateReceived");
        }
    }

    @Override
    public void onTrackingUrlCalled(Advert advert, String type, String url) {
        if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(YOSPACE_DEBUG_TAG, "onTrackingUrlCalled: advert: " + advert.getId() + ", type: " + type + ", url: " + url);
        }
    }

    @Override
    public void onVastReceived(VastPayload vastPayload) {
        if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(YOSPACE_DEBUG_TAG, "onVastReceived");
        }
    }
}
