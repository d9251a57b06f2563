/*
 * Exposes ad-manager controls to a JavaScript layer through @JavascriptInterface methods and
 * pushes ad events and errors back by running script on the imaAndroidEventHandler object. WebView
 * calls these methods off the main thread. So destroy, pause, resume, skip, start and stop post
 * their work to the main thread, while getCuePoints, getVolume and setVolume call the integration
 * directly. Incoming events flow through onAdEvent and onAdErrorEvent, which serialize payloads to
 * JSON and splice them into the script. Two pieces of state are shared between both directions:
 * the current ad, set on LOADED and cleared on COMPLETED or start, and a cached remaining time
 * that is refreshed asynchronously.
 */
package com.valsafen.android.internal.module.google_ima.bridges;

import android.webkit.JavascriptInterface;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.valsafen.android.internal.module.google_ima.GoogleImaIntegration;
import com.valsafen.android.internal.source.ima.ImaAd;
import com.valsafen.android.internal.source.ima.ImaAdError;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.utils.ThreadUtil;

public class ImaAdManagerBridge {
    // The IMA ad handler in the javascript layer
    public static final String IMA_EVENT_HANDLER_BRIDGE = "imaAndroidEventHandler";
    public static final String IMA_AD_MANAGER_BRIDGE = "imaAdManagerBridge";

    private final GoogleImaIntegration imaController;
    private JavaScript javaScript;

    /**
     * Holds the last remaining time read on the main thread; -1 means no reading has arrived since
     * construction or the last start call.
     */
    private double currentRemainingTime = -1;

    /**
     * The current ad.
     * This member is assigned when a LOADED ad event is received.
     * It is set to null when the ad completes or when the ad manager is started.
     */
    private Ad currentAd = null;

    public ImaAdManagerBridge(GoogleImaIntegration imaController, JavaScript javaScript) {
        this.imaController = imaController;
        this.javaScript = javaScript;
    }

    @JavascriptInterface
    public void destroy() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                imaController.destroyAdManager();
            }
        });
    }

    @JavascriptInterface
    public String getCuePoints() {
        return ValsaFenSerializer.toJson(imaController.getCuePoints());

    }

    @JavascriptInterface
    public String getCurrentAd() {
        // The field is read once into a local so the null test and the serialization see the same
        // ad even if onAdEvent replaces or clears it meanwhile; with no ad the JavaScript side
        // receives null.
        Ad ad = currentAd;
        return ad != null ? ValsaFenSerializer.toJson(new ImaAd(ad)) : null;
    }

    @JavascriptInterface
    public double getRemainingTime() {
        // Returns the cached value at once and only schedules a fresh read, so each result is the
        // one fetched by an earlier call. Example: right after start the first call returns -1 and
        // queues a read of, say, 12.5; the next call returns 12.5.
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                currentRemainingTime = imaController.getRemainingTime();
            }
        });
        // here we return the value that was set during an earlier postToMainThread call.
        return currentRemainingTime;
    }

    @JavascriptInterface
    public double getVolume() {
        // Unlike the control methods, this getter and setVolume reach the integration on the
        // calling thread instead of posting to the main thread.
        return imaController.getVolume();
    }

    public void onAdErrorEvent(AdError adError) {
        // The error is wrapped and serialized to JSON, which becomes an object literal argument of
        // the handler call.
        javaScript.execute(
                "imaAndroidEventHandler.onAdErrorEvent("
                        + ValsaFenSerializer.toJson(new ImaAdError(adError))
                        + ");"
        );
    }

    public void onAdEvent(String type, Ad ad) {
        // Null for types ImaUtil does not map; such events still update currentAd below but are
        // not forwarded.
        String webEventType = ImaUtil.toWebEventType(type);
        // Stored before forwarding so the loaded event itself already carries the new ad.
        if (type.equalsIgnoreCase(AdEvent.AdEventType.LOADED.name())) {
            currentAd = ad;
        }
        if(webEventType != null) {
            // The forwarded ad is the one stored at LOADED, not the ad argument; before any LOADED
            // or after COMPLETED the literal null is sent, and the third argument is null in every
            // call.
            Ad eventAd = currentAd;
            javaScript.execute(
                    "imaAndroidEventHandler.onAdEvent("
                            + "'" + webEventType + "'"
                            + "," + (eventAd != null ? ValsaFenSerializer.toJson(new ImaAd(eventAd)) : "null")
                            + ", null"
                            + ");"
            );
        }
        // Cleared only after forwarding so the complete event still carries the finished ad.
        if (type.equalsIgnoreCase(AdEvent.AdEventType.COMPLETED.name())) {
            currentAd = null;
        }
    }

    @JavascriptInterface
    public void pause() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                imaController.pause();
            }
        });
    }

    @JavascriptInterface
    public void resume() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                imaController.resume();
            }
        });
    }

    @JavascriptInterface
    public void setVolume(double volume) {
        // The JavaScript number arrives as a double and is narrowed to float for the integration.
        imaController.setVolume((float) volume);
    }

    @JavascriptInterface
    public void skip() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                imaController.skip();
            }
        });
    }

    @JavascriptInterface
    public void start() {
        // Reset synchronously, before start is posted, so getters called in the meantime return -1
        // and null rather than values left from the previous ads.
        currentRemainingTime = -1;
        currentAd = null;
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                imaController.start();
            }
        });
    }

    @JavascriptInterface
    public void stop() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                imaController.stop();
            }
        });
    }

}
