/*
 * Entry point to the ad features. It creates the ads facade and then a JavaScript bridge bound to
 * that facade's ad-break list, so that callbacks from the page update the same list that getAds
 * exposes. Listener calls go to the player's shared dispatcher with this object as the target, and
 * the JavaScript reference is the fixed expression player.verizonMedia.
 */
package com.valsafen.android.internal.ads2;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaResponseEvent;
import com.valsafen.android.api.verizonmedia.VerizonMedia;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAds;
import com.valsafen.android.internal.dispatcher.PlayerEventDispatcher;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.player.NoOpPlayer;

public class VerizonMediaImpl implements VerizonMedia, InternalEventDispatcher<VerizonMediaResponseEvent> {

   private static final String PLAYER_VERIZONMEDIA_JS = "player.verizonMedia";

    @NonNull
   private final PlayerEventDispatcher playerEventDispatcher;
   private VerizonMediaAdsImpl ads;
   private final AdsJsBridge bridge;

    public VerizonMediaImpl(NoOpPlayer player, WebViewScripts javaScript) {
        this.playerEventDispatcher = player.getPlayerEventDispatcher();
        this.ads = new VerizonMediaAdsImpl(player, javaScript);
        // Must run after ads is built; the cast relies on getAdBreaks returning the
        // AdBreakListImpl created in the VerizonMediaAdsImpl constructor.
        bridge = new AdsJsBridge((AdBreakListImpl)ads.getAdBreaks(), javaScript);
    }

    @Override
    public <T extends VerizonMediaResponseEvent> void addEventListener(@NonNull EventType<T> type,
            @NonNull EventListener<? super T> listener) {
        // Registers response-event listeners with this object as the target in the player-wide
        // dispatcher.
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    @NonNull
    @Override
    public VerizonMediaAds getAds() {
        return ads;
    }

    @Override
    public String getJsRef() {
        return PLAYER_VERIZONMEDIA_JS;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public <T extends VerizonMediaResponseEvent> void removeEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }
}
