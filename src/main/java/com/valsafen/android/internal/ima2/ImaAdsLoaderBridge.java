/*
 * Connects the IMA ads loader to the JavaScript side in both directions. The three methods marked
 * @JavascriptInterface are called from the web view, and each posts one Runnable to the main
 * thread that forwards to the ads controller. The controller calls therefore run on that thread,
 * after the JS call has already returned. The two onAdsLoader methods go the other way, executing
 * script that calls the handler object named by IMA_ADSLOADER_EVENT_HANDLER_BRIDGE.
 */
package com.valsafen.android.internal.ima2;

import android.webkit.JavascriptInterface;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.valsafen.android.internal.ads.AdErrorInfo;
import com.valsafen.android.internal.ima.ImaAdsController;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.playerutil.ThreadUtil;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

/**
 * Handles the {@link AdsLoader} callbacks and exposes the {@link AdsLoader} to the JS side.
 */
public class ImaAdsLoaderBridge {
    /**
     * A constant as expected on the JS side
     */
    public static final String IMA_ADS_LOADER_BRIDGE = "imaAdsLoaderBridge";

    /**
     * A constant as expected on the JS side
     */
    public static final String IMA_ADSLOADER_EVENT_HANDLER_BRIDGE = "imaAndroidAdsLoaderEventHandler";
    /**
     * Set once in the constructor; the posted Runnables read it through getImaController.
     */
    private final ImaAdsController imaController;
    private WebViewScripts javaScript;

    public ImaAdsLoaderBridge(ImaAdsController imaController, WebViewScripts webViewScripts) {
        this.imaController = imaController;
        this.javaScript = webViewScripts;
    }

    /**
     * A couple of accessors to allow usage in the anonymous classes
     */
    private ImaAdsController getImaController() {
        return imaController;
    }

    @JavascriptInterface
    public void requestAds(final String requestJson, final String renderingSettingsJson) {
        // Both JSON strings are forwarded exactly as received, and the request runs only once the
        // main thread handles the post.
        ThreadUtil.postToMainThread(
            new Runnable() { public void run() {
                getImaController().requestAds(requestJson, renderingSettingsJson);
            } });
    }

    @JavascriptInterface
    public void contentComplete() {
        ThreadUtil.postToMainThread(
            new Runnable() { public void run() {
                getImaController().contentComplete();
            } });
    }

    @JavascriptInterface
    public void destroy() {
        ThreadUtil.postToMainThread(
            new Runnable() { public void run() {
                // Destroys the ads loader only; the display container is torn down separately
                // through destroyDisplayContainer.
                getImaController().destroyAdsLoader();
            } });
    }

    public void onAdsLoaderLoaded() {
        // Runs imaAndroidAdsLoaderEventHandler.onAdsLoaderLoaded(); in the web view.
        javaScript.execute(IMA_ADSLOADER_EVENT_HANDLER_BRIDGE + ".onAdsLoaderLoaded();");
    }

    public void onAdsLoaderError(AdError adError) {
        // The error is wrapped in AdErrorInfo and serialized to JSON, which is spliced into the
        // script as the call's argument, giving
        // imaAndroidAdsLoaderEventHandler.onAdsLoaderError(<json>);.
        javaScript.execute(IMA_ADSLOADER_EVENT_HANDLER_BRIDGE +".onAdsLoaderError("+ValsaFenSerializer.toJson(new AdErrorInfo(adError))+");");
    }

}
