/*
 * Implements the IMA VideoAdPlayerCallback interface with an empty body for every callback, so
 * play, pause, buffering, progress, volume and error notifications reach this object and have no
 * effect. The constructor keeps neither the ads controller nor the script executor, and the class
 * has no instance fields. The two bridge name constants are the only members holding values.
 */
package com.valsafen.android.internal.ima2;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.valsafen.android.internal.ima.ImaAdsController;
import com.valsafen.android.internal.playerutil.WebViewScripts;

/**
 * Receives {@link VideoAdPlayer.VideoAdPlayerCallback} callbacks.
 */
public class ImaAdPlayerCallback implements VideoAdPlayer.VideoAdPlayerCallback {

    /**
     * A constant as expected on the JS side
     */
    public static final String IMA_AD_MANAGER_BRIDGE = "imaAdManagerBridge";

    /**
     * A constant as expected on the JS side
     */
    public static final String IMA_EVENT_HANDLER_BRIDGE = "imaAndroidEventHandler";

    /**
     * Neither argument is stored, so later callbacks cannot reach the controller or the web view
     * through this object.
     */
    public ImaAdPlayerCallback(ImaAdsController imaAdsController, WebViewScripts webViewScripts) {
    }

    /**
     * Takes an ad event name and an ad and returns without acting on either.
     */
    public void onAdEvent(String adEvent, Ad ad) {

    }

    @Override
    public void onAdProgress(AdMediaInfo adMediaInfo, VideoProgressUpdate videoProgressUpdate) {

    }

    /**
     * Returns without acting on the error.
     */
    public void onAdErrorEvent(AdError adError) {

    }

    @Override
    public void onBuffering(AdMediaInfo adMediaInfo) {

    }

    @Override
    public void onContentComplete() {

    }

    @Override
    public void onEnded(AdMediaInfo adMediaInfo) {

    }

    @Override
    public void onError(AdMediaInfo adMediaInfo) {

    }

    @Override
    public void onLoaded(AdMediaInfo adMediaInfo) {

    }

    @Override
    public void onPause(AdMediaInfo adMediaInfo) {

    }

    @Override
    public void onPlay(AdMediaInfo adMediaInfo) {

    }

    @Override
    public void onResume(AdMediaInfo adMediaInfo) {

    }

    @Override
    public void onVolumeChanged(AdMediaInfo adMediaInfo, int i) {

    }

}
