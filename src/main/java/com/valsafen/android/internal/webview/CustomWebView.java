/*
 * Owns and configures a single Android WebView that hosts the web player, together with its
 * WebViewHelper and WebInterceptor. The constructor builds the view on the application context,
 * applies settings and installs two inner clients. The chrome client routes console output and
 * permission prompts. The view client sends resource requests through the interceptor, hands link
 * navigation to the helper and lets the helper vet untrusted certificates. After onDestroy the
 * view is released, and every wrapper that goes through getWebView does nothing, because
 * getWebView then throws ViewUnavailableException, which each wrapper catches.
 */
package com.valsafen.android.internal.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.playerutil.TheoLogger;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;
import com.valsafen.android.internal.view.ViewUnavailableException;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomWebView {
    private static final String TAG = "CustomWebView";
    private final WebViewHelper webViewHelper;
    private WebView webview;
    private boolean destroyed;
    private final WebInterceptor interceptor;

    public CustomWebView(Context context, WebViewHelper helper, WebInterceptor interceptor, boolean webViewThirdPartyEnabled, boolean skipWebViewDraw) {
        // The view is built on the application context, so it keeps no reference to the caller's
        // context, which may be an activity.
        webview = new WebView(context.getApplicationContext());
        loadBlankPage(webview);
        this.interceptor = interceptor;

        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                0);
        webview.setLayoutParams(lp);

        webViewHelper = helper;
        // init receives this instance before the two clients are installed.
        webViewHelper.init(this);

        webview.setWebChromeClient(new CustomWebChromeClient());
        webview.setWebViewClient(new CustomWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webview.getSettings().setAllowFileAccess(true);
        if (webViewThirdPartyEnabled) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview.setFocusable(false);
        // Neither the view nor its descendants can take focus, so key and focus handling stay with
        // the host layout.
        webview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // The transparent background lets whatever lies behind the view show through, and the
        // hardware layer composites the web content on the GPU.
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // When skipWebViewDraw is true the view starts with drawing suppressed; show and hide
        // later toggle this same flag.
        webview.setWillNotDraw(skipWebViewDraw);

        // Cookies are enabled process-wide through the shared CookieManager, including file-scheme
        // cookies and this view's third-party cookies.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
    }

    // Reads the Chrome major version from the default user agent; Integer.MAX_VALUE if none is found.
    public static int getChromeVersion(Context context) {
        // Example: a user agent containing Chrome/96.0.4664.45 captures 96, since the digit group
        // stops at the first dot.
        Pattern regex = Pattern.compile("Chrome/([0-9]*)");
        Matcher m = regex.matcher(WebSettings.getDefaultUserAgent(context));
        int version = Integer.MAX_VALUE;
        if (m.find() && m.groupCount() >= 1) {
            version = Integer.parseInt(m.group(1));
        }
        TheoLogger.logDebug(TAG, "Found Webview Version: [" + version + "]");
        return version;
    }

    public static WebViewHelper helperOf(CustomWebView wv) {
        return wv.webViewHelper;
    }

    public static WebInterceptor interceptorOf(CustomWebView wv) {
        return wv.interceptor;
    }

    /**
     * Unlike the wrappers below, this throws to the caller instead of swallowing the exception, so
     * callers must handle a destroyed view.
     */
    public View getAsView() throws ViewUnavailableException {
        if (isDestroyed()) {
            throw new ViewUnavailableException();
        }
        return webview;
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object jsInterface, String interfaceName) {
        try {
            getWebView().addJavascriptInterface(jsInterface, interfaceName);
        } catch (ViewUnavailableException ignored) {
        }
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        try {
            getWebView().evaluateJavascript(script, resultCallback);
        } catch (ViewUnavailableException ignored) {
        }
    }

    /**
     * Hiding also sets will-not-draw so the hidden view skips drawing; show reverses both steps.
     */
    public void hide() {
        try {
            getWebView().setVisibility(View.GONE);
            getWebView().setWillNotDraw(true);
        } catch (ViewUnavailableException ignored) {
        }
    }

    public void onDestroy() {
        // Because of the destroyed flag, repeated calls do nothing: the view is destroyed once and
        // the reference dropped, after which getWebView refuses access.
        if (!destroyed) {
            webview.destroy();
            webview = null;
            destroyed = true;
        }
    }

    public void onResume() {
        try {
            // WebView timers are global to the process, so resuming them affects every WebView,
            // not only this one.
            getWebView().resumeTimers();
        } catch (ViewUnavailableException ignored) {
        }
    }

    public void show() {
        try {
            getWebView().setVisibility(View.VISIBLE);
            getWebView().setWillNotDraw(false);
        } catch (ViewUnavailableException ignored) {
        }
    }

    public String getUserAgentString() {
        return webview.getSettings().getUserAgentString();
    }

    public void loadUrl(String url) {
        try {
            getWebView().loadUrl(url);
        } catch (ViewUnavailableException ignored) {
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data) {
        try {
            // The MIME type, encoding and history URL are passed as null; with a null MIME type
            // the WebView treats the data as text/html.
            getWebView().loadDataWithBaseURL(baseUrl, data, null, null, null);
        } catch (ViewUnavailableException ignored) {
        }
    }

    private static void loadBlankPage(@NonNull final WebView webview) {
        webview.loadUrl("");
    }

    /**
     * Every wrapper goes through this check, so once the view is destroyed, access fails with
     * ViewUnavailableException instead of touching the released reference.
     */
    private WebView getWebView() throws ViewUnavailableException {
        if (isDestroyed()) {
            throw new ViewUnavailableException();
        }
        return webview;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * A destroyed view counts as hidden; otherwise any visibility other than VISIBLE, including
     * INVISIBLE, counts as hidden.
     */
    public boolean isHidden() {
        try {
            return getWebView().getVisibility() != View.VISIBLE;
        } catch (ViewUnavailableException ignored) {
            return true;
        }
    }

    public WebViewHelper getWebViewHelper() {
        return webViewHelper;
    }

    public void setChromeDebugEnabled(boolean debuggable) {
        // WebView.setWebContentsDebuggingEnabled is static, so this switches debugging for every
        // WebView in the app, not just this one.
        WebView.setWebContentsDebuggingEnabled(debuggable);
    }

    public class CustomWebChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
            String message = consoleMessage.message();
            // Each console level maps to the matching android.util.Log priority under
            // WebViewHelper.LOG_TAG; returning true marks the message as handled, so the WebView
            // does not log it again itself.
            switch (consoleMessage.messageLevel()) {
                case TIP:
                    Log.v(WebViewHelper.LOG_TAG, message);
                    break;
                case LOG:
                    Log.i(WebViewHelper.LOG_TAG, message);
                    break;
                case WARNING:
                    Log.w(WebViewHelper.LOG_TAG, message);
                    break;
                case ERROR:
                    Log.e(WebViewHelper.LOG_TAG, message);
                    break;
                case DEBUG:
                    Log.d(WebViewHelper.LOG_TAG, message);
                    break;
            }
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // The resource list is logged only when the PERMISSION tag is loggable at debug level.
            final boolean loggable = Log.isLoggable("PERMISSION", Log.DEBUG);
            if (loggable) {
                Log.d("PERMISSION", "onPermissionRequest" + request + "RESOURCES:");
                String[] resources = request.getResources();
                for (String res : resources) {
                    Log.d("PERMISSION", "RES: " + res);
                }
            }
            String[] requestedResources = request.getResources();
            // If protected media ID is among the requested resources, every requested resource is
            // granted, not just that one; other requests go to the default handler, which denies
            // them.
            if (Arrays.asList(requestedResources).contains(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)) {
                request.grant(request.getResources());
                if (loggable) {
                    Log.d("PERMISSION", "PERMISSION Granted");
                }
            } else {
                if (loggable) {
                    Log.d("PERMISSION", "PERMISSION request passed on");
                }
                super.onPermissionRequest(request);
            }
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // A 10x10 bitmap replaces the WebView's default poster, which is shown before video
            // frames are available.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
    }

    public class CustomWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The platform request is copied into the interceptor's Request2 with its URL, method
            // and headers; a null Response2 yields null, which lets the WebView load the resource
            // itself.
            WebInterceptor.Request2 request2 = new WebInterceptor.Request2(request.getUrl(), request.getMethod(), request.getRequestHeaders());
            WebInterceptor.Response2 response = CustomWebView.interceptorOf(CustomWebView.this).shouldInterceptRequest(request2);
            WebResourceResponse wrResponse = null;
            if (response != null) {
                wrResponse = new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(), response.getInputStream());
            }
            return wrResponse;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads delegate with the URL string; true means the helper took over and the
            // WebView does not load the URL.
            return getWebViewHelper().shouldOverrideUrlLoading(request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return getWebViewHelper().shouldOverrideUrlLoading(url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        // Only untrusted-certificate errors may proceed, and only when the certificate passes the custom trust store.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            boolean isUntrustedCertError = error.getPrimaryError() == SslError.SSL_UNTRUSTED;

            if (isUntrustedCertError && CustomWebView.helperOf(CustomWebView.this).verifyCertificate(error.getCertificate())) {
                handler.proceed();
            } else {
                handler.cancel();
            }
        }
    }

}
