/*
 * Supplies the callbacks that a CustomWebView delegates to: certificate checks against the app's
 * custom key store, opening web links outside the view, moving a player view into a container, and
 * one-shot listener lists fired from JavaScript. The two @JavascriptInterface methods run every
 * listener registered so far and then empty their list, so each listener fires at most once.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;

import com.valsafen.android.internal.network2.CustomKeyStoreManager;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;
import com.valsafen.android.internal.webview.OnLoadStoppedListener;

import java.lang.reflect.Field;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class WebViewHelper {
    public static final String LOG_TAG = "ValsaFenView";

    /**
     * Only the application context is kept, and starting an activity from it needs
     * FLAG_ACTIVITY_NEW_TASK, which shouldOverrideUrlLoading sets.
     */
    private final Context appContext;

    /**
     * Each list is guarded by synchronizing on the list itself, because JavaScript interface calls
     * arrive on a WebView background thread while registration may come from another thread.
     */
    private final List<OnLoadStoppedListener> onValsaFenCreatedInJsListeners = new ArrayList<>();
    private final List<OnLoadStoppedListener> onUserScriptExecutedInJSListeners = new ArrayList<>();

    public WebViewHelper(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static CustomWebView createView(Context context, WebInterceptor interceptor, boolean webViewThirdPartyEnabled, boolean skipWebViewDraw) {
        WebViewHelper helper = new WebViewHelper(context);
        return new CustomWebView(context, helper, interceptor, webViewThirdPartyEnabled, skipWebViewDraw);
    }

    public boolean verifyCertificate(SslCertificate sslCert) {
        try {
            // The X509 certificate is read from the hidden field by reflection.
            Field mX509Certificate = sslCert.getClass().getDeclaredField("mX509Certificate");
            mX509Certificate.setAccessible(true);
            X509Certificate certificate = (X509Certificate) mX509Certificate.get(sslCert);
            // A missing field, a failed access or a null certificate all yield false, so the SSL
            // callback cancels.
            if (certificate != null) {
                return validateChain(certificate);
            }
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
        return false;
    }

    public void moveExoPlayerTo(ViewGroup viewGroup, View view) {
        // The view is first detached from any current parent, since adding a view that still has a
        // parent throws; index 0 places it below the container's other children in drawing order.
        ViewParent bp = view.getParent();
        if (bp != null) {
            ViewGroup parent = ((ViewGroup) bp);
            parent.removeView(view);
        }
        viewGroup.addView(view, 0);
    }

    @JavascriptInterface
    public void onValsaFenCreatedInJS() {
        synchronized (onValsaFenCreatedInJsListeners) {
            for (OnLoadStoppedListener listener : onValsaFenCreatedInJsListeners) {
                listener.handleEvent();
            }
            // Clearing after the loop makes these listeners one-shot; a listener added after this
            // call waits for the next call.
            onValsaFenCreatedInJsListeners.clear();
        }

    }

    @JavascriptInterface
    public void onUserScriptExecutedInJS() {
        synchronized (onUserScriptExecutedInJSListeners) {
            for (OnLoadStoppedListener listener : onUserScriptExecutedInJSListeners) {
                listener.handleEvent();
            }
            onUserScriptExecutedInJSListeners.clear();
        }

    }

    public boolean shouldOverrideUrlLoading(String url) {
        // http and https links open in an external activity and return true, so the WebView skips
        // them; a null URL or any other scheme returns false and the WebView loads it.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(i);
            return true;
        }
        return false;
    }

    private boolean validateChain(X509Certificate cert) {
        try {
            X509Certificate[] certificateChain = {
                    cert
            };
            // The certificate is checked on its own, as a one-element chain with auth type
            // generic; any CertificateException means it is not trusted.
            CustomKeyStoreManager.getSharedInstance(appContext).getX509TrustManager().checkServerTrusted(certificateChain, "generic");
            return true;
        } catch (CertificateException e) {
            return false;
        }
    }

    public void addOnLoadStoppedListener(OnLoadStoppedListener listener) {
        // Registers into the list that onValsaFenCreatedInJS fires.
        synchronized (onValsaFenCreatedInJsListeners) {
            onValsaFenCreatedInJsListeners.add(listener);
        }
    }

    public void addOnUserScriptExecutedListener(OnLoadStoppedListener listener) {
        synchronized (onUserScriptExecutedInJSListeners) {
            onUserScriptExecutedInJSListeners.add(listener);
        }
    }

    public void init(CustomWebView webView) {
    }
}
