/*
 * Receives ad callbacks from JavaScript running in a WebView and routes each one to the matching
 * Java ad-break or ad object. The constructor registers the bridge under the name
 * "verizonMediaBridge", which lets page scripts call the annotated methods. Each call carries uids
 * that are resolved by a linear search over the shared ad-break list. The event name then selects
 * the handler. Events with an unknown uid or an unrecognized name are dropped without any effect.
 */
package com.valsafen.android.internal.ads2;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAd;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;
import com.valsafen.android.internal.playerutil.WebViewScripts;

public class AdsJsBridge {

    /**
     * Shared with the caller, not copied; add and remove callbacks change it, and lookups see
     * whatever it currently holds.
     */
    private final AdBreakListImpl verizonMediaAdBreakList;

    public AdsJsBridge(AdBreakListImpl verizonMediaAdBreakList, WebViewScripts webViewScripts) {

        this.verizonMediaAdBreakList = verizonMediaAdBreakList;

        // The field is assigned before registration, so a callback that arrives right after
        // registration never sees a null list.
        webViewScripts.addJavaScriptInterface(this, "verizonMediaBridge");
    }

    // Looks up the ad break with the given uid
    private AdBreakImpl findAdBreak(int adBreakUid) {
        for (VerizonMediaAdBreak adBreakFromItr : verizonMediaAdBreakList) {
            // The cast requires every element of the list to be an AdBreakImpl; any other
            // implementation would throw ClassCastException here.
            AdBreakImpl adBreak = (AdBreakImpl) adBreakFromItr;
            if (adBreak.getUid() == adBreakUid) {
                return adBreak;
            }
        }
        // Both event handlers treat null as "unknown uid" and ignore the event.
        return null;
    }

    /**
     * Invoked by page script, on a WebView thread rather than the main thread.
     */
    @JavascriptInterface
    public void handleAdBreakEvent(int adBreakUid, String eventName, String event) {

        AdBreakImpl adBreak = findAdBreak(adBreakUid);
        if (adBreak == null) return;
        // Unmatched names fall through silently; a null eventName would throw NullPointerException
        // from the string switch.
        switch (eventName) {
            case "updateadbreak":
                adBreak.handleAdBreakUpdate(event);
                break;

            case "adbreakbegin":
                adBreak.handleAdBreakBegin(event);
                break;

            case "adbreakskip":
                adBreak.handleAdBreakSkip(event);
                break;

            case "adbreakend":
                adBreak.handleAdBreakEnd(event);
                break;
        }
    }

    // Looks up the ad to which this event belongs and dispatches the event
    @JavascriptInterface
    public void handleAdEvent(int adBreakUid, int adUid, String eventName, String event) {
        AdBreakImpl adBreak = findAdBreak(adBreakUid);
        if (adBreak == null) return;

        VerizonMediaAdImpl ad = findAd(adUid, adBreak);
        if (ad == null) return;

        switch (eventName) {
            case "adbegin":
                ad.handleAdBegin(event);
                break;

            // Removal goes to the ad list, not the ad, so the list can drop it; the ad must still
            // resolve first, so an unknown adUid drops the removal too.
            case "removead":
                ((VerizonMediaAdListImpl)adBreak.getAds()).handleRemoveAd(event);
                break;

            case "adthirdquartile":
                ad.handleAdThirdQuartile(event);
                break;

            case "adend":
                ad.handleAdEnd(event);
                break;

            case "admidpoint":
                ad.handleAdMidpoint(event);
                break;

            case "adcomplete":
                ad.handleAdComplete(event);
                break;

            case "adfirstquartile":
                ad.handleAdFirstQuartile(event);
                break;
        }
    }

    /**
     * Same linear search as findAdBreak, within one break; the cast requires every ad to be a
     * VerizonMediaAdImpl.
     */
    private VerizonMediaAdImpl findAd(int adUid, @NonNull AdBreakImpl adBreak) {
        for (VerizonMediaAd adFromItr : adBreak.getAds()) {
            VerizonMediaAdImpl ad = (VerizonMediaAdImpl) adFromItr;
            if (ad.getUid() == adUid) {
                return ad;
            }
        }
        return null;
    }

    @JavascriptInterface
    public void handleAddAdBreak(String event) {
        // The raw event string is forwarded unchanged, with no uid lookup, since the break being
        // added is not yet in the list.
        verizonMediaAdBreakList.addAdBreak(event);
    }

    @JavascriptInterface
    public void handleRemoveAdBreak(String event) {
        // Also forwarded unchanged; the list itself works out which break to drop from the event
        // text.
        verizonMediaAdBreakList.removeAdBreak(event);
    }

}
