/*
 * Exposes ads-loader calls to JavaScript and forwards each one to the integration on the main
 * thread. Ad requests arrive as two JSON strings that are handed on unparsed. Loader outcomes
 * travel the other way: onAdsLoaderLoaded and onAdsLoaderError run script on the
 * imaAndroidAdsLoaderEventHandler object, with errors serialized to JSON first.
 */
package com.valsafen.android.internal.module.google_ima.bridges;

import android.webkit.JavascriptInterface;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.valsafen.android.internal.module.google_ima.GoogleImaIntegration;
import com.valsafen.android.internal.source.ima.ImaAdError;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.utils.ThreadUtil;

/**
 * A Java class that is exported as JavaScript bridging object,
 * so that the IMA ads loader can be used from the javascript layer.
 */
public class ImaAdsLoaderBridge {
    /**
     * The event scripts below spell this handler name out literally rather than using the
     * constant, so renaming it means editing those strings too.
     */
    public static final String IMA_ADSLOADER_EVENT_HANDLER_BRIDGE = "imaAndroidAdsLoaderEventHandler";
    public static final String IMA_ADS_LOADER_BRIDGE = "imaAdsLoaderBridge";

    private final GoogleImaIntegration imaController;
    private JavaScript javaScript;

    public ImaAdsLoaderBridge(GoogleImaIntegration imaController, JavaScript javaScript) {
        this.imaController = imaController;
        this.javaScript = javaScript;
    }

    @JavascriptInterface
    public void contentComplete() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                imaController.contentComplete();
            }
        });
    }

    @JavascriptInterface
    public void destroy() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                imaController.destroyAdsLoader();
            }
        });
    }

    public void onAdsLoaderError(AdError adError) {
        // The wrapped error is serialized to JSON and passed as the single object argument of the
        // handler call.
        javaScript.execute(
                "imaAndroidAdsLoaderEventHandler.onAdsLoaderError("
                        + ValsaFenSerializer.toJson(new ImaAdError(adError))
                        + ");"
        );
    }

    public void onAdsLoaderLoaded() {
        javaScript.execute("imaAndroidAdsLoaderEventHandler.onAdsLoaderLoaded();");
    }

    @JavascriptInterface
    public void requestAds(final String requestJson, final String renderSettingsJson) {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                imaController.requestAds(requestJson, renderSettingsJson);
            }
        });
    }

}
