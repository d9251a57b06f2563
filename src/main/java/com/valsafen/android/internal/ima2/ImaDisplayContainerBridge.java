package com.valsafen.android.internal.ima2;

import android.webkit.JavascriptInterface;

import com.valsafen.android.internal.ima.ImaAdsController;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.playerutil.ThreadUtil;

public class ImaDisplayContainerBridge {
    /**
     * A constant as expected on the JS side
     */
    public static final String IMA_DISPLAY_CONTAINER_BRIDGE = "imaDisplayContainerBridge";

    /**
     * A constant as expected on the JS side
     */
    public static final String IMA_AD_DISPLAY_CONTAINER_HANDLER = "imaAndroidAdDisplayContainerHandler";
    private final ImaAdsController imaController;
    /**
     * Also used from the posted Runnables through getJavaScript below.
     */
    private WebViewScripts javaScript;

    public ImaDisplayContainerBridge(ImaAdsController imaController, WebViewScripts webViewScripts) {
        this.imaController = imaController;
        this.javaScript = webViewScripts;
    }

    /**
     * A couple of accessors to allow usage in the anonymous classes
     */
    private ImaAdsController getImaController() {
        return imaController;
    }

    private WebViewScripts getJavaScript() {
        return javaScript;
    }

    /**
     * Sets up the display container, then tells the JS handler it is ready.
     */
    @JavascriptInterface
    public void initialize() {
        // javascript may call this on an independent js thread, so bounce back to main thread
        ThreadUtil.postToMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        getImaController().setupDisplayContainer();
                        // Runs after setupDisplayContainer in the same task, so JS receives
                        // notifyInitialized only once the container exists; swapping these two
                        // lines would let JS act too early.
                        getJavaScript().execute(IMA_AD_DISPLAY_CONTAINER_HANDLER + ".notifyInitialized();");
                    }
                }
        );
    }

    @JavascriptInterface
    public void show() {
        // javascript may call this on an independent js thread, so bounce back to main thread
        ThreadUtil.postToMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        getImaController().show();
                    }
                }
        );
    }

    @JavascriptInterface
    public void hide() {
        // javascript may call this on an independent js thread, so bounce back to main thread
        ThreadUtil.postToMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        getImaController().hide();
                    }
                }
        );
    }

    /**
     * Releases the display container; posted like the other calls instead of running on the JS
     * thread.
     */
    @JavascriptInterface
    public void destroy() {
        // javascript may call this on an independent js thread, so bounce back to main thread
        ThreadUtil.postToMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        getImaController().destroyDisplayContainer();
                    }
                }
        );
    }

}
