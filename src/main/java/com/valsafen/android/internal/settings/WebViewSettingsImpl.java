/*
 * forceCustomWebView ignores its argument, and isCustomWebViewForced always returns false.
 */
package com.valsafen.android.internal.settings;

import com.valsafen.android.api.settings.WebViewSettings;

public class WebViewSettingsImpl implements WebViewSettings {
    @Override
    public void forceCustomWebView(boolean forced) {
    }

    @Override
    public boolean isCustomWebViewForced() {
        return false;
    }
}
