package com.valsafen.android.api.settings;

/**
 * WebView configuration and settings.
 * @deprecated
 */
@Deprecated
public interface WebViewSettings {

    /**
     * Force creation of custom WebView, even if a system provided alternative is available.
     *
     * @param force enable or disable forcing of custom WebView.
     */
    void forceCustomWebView(boolean force);

    /**
     * Counterpart of forceCustomWebView; tells whether forcing is enabled.
     */
    boolean isCustomWebViewForced();
}
