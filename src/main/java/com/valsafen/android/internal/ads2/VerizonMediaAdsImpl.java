/*
 * Exposes the ad breaks and current ads and lets callers skip. Reads are delegated to an
 * AdBreakListImpl that this object builds from the player's dispatcher and the WebView script
 * runner, while skip is sent to the page as a script call.
 */
package com.valsafen.android.internal.ads2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreakList;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdList;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAds;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.player.NoOpPlayer;

public class VerizonMediaAdsImpl implements VerizonMediaAds {
    private static final String PLAYER_VERIZONMEDIA_ADS_JS = "player.verizonMedia.ads";
    public static final String VERIZONMEDIA_REMOVE_AD_PROCESSOR = "verizonMediaAndroidClient.removeAdProcessor";
    public static final String VERIZONMEDIA_EVENT_NULLIFIER_FUNC = "verizonMediaAndroidClient.emptyProcessor";

    private WebViewScripts javaScript;
    private AdBreakListImpl adbreakList;

    public VerizonMediaAdsImpl(NoOpPlayer player, WebViewScripts javaScript) {
        this.javaScript = javaScript;
        // Created once; getAdBreaks always returns this same instance, which VerizonMediaImpl
        // casts back to AdBreakListImpl.
        adbreakList = new AdBreakListImpl(player.getPlayerEventDispatcher(), javaScript);
    }

    @NonNull
    @Override
    public VerizonMediaAdBreakList getAdBreaks() {
        return adbreakList;
    }

    @Nullable
    @Override
    public VerizonMediaAdBreak getCurrentAdBreak() {
        // May be null, as annotated; callers must check.
        return adbreakList.getCurrentAdBreak();
    }

    @Nullable
    @Override
    public VerizonMediaAdList getCurrentAds() {
        return adbreakList.getCurrentAds();
    }

    @Override
    public void skip() {
        // Runs "player.verizonMedia.ads.skip();" in the page; no result is returned or checked
        // here.
        javaScript.execute(PLAYER_VERIZONMEDIA_ADS_JS + ".skip();");
    }
}
