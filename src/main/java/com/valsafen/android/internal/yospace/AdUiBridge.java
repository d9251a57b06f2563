/*
 * Links the page's ad UI to an ad session. showAdUi and clearAdUi run scripts in the web view.
 * reportAdClick is exposed to JavaScript and forwards clicks to whatever session addSession last
 * stored.
 */
package com.valsafen.android.internal.yospace;

import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.yospace.android.hls.analytic.Session;

import java.util.ArrayList;

public class AdUiBridge {

    private Session session;
    private final WebViewScripts javaScript;

    public AdUiBridge(WebViewScripts javaScript) {
        this.javaScript = javaScript;
    }

    @JavascriptInterface
    public void reportAdClick(String type, @Nullable String productUrl) {
        // Clicks that arrive before addSession has been called are silently dropped.
        if (session == null) {
            return;
        }
        // Any type other than exactly "nonlinear" is treated as a linear click, and in that case
        // productUrl is ignored.
        if (type.equals("nonlinear")) {
            session.onNonlinearClickThrough(productUrl);
        } else {
            session.onLinearClickThrough();
        }
    }

    public void showAdUi(ArrayList<AdItem> adBreakMetaData) {
        // The serialized list is pasted directly into the script as the argument literal.
        String json = ValsaFenSerializer.toJson(adBreakMetaData);
        javaScript.execute("yoSpaceUiBridge.showUiFor(" + json + ")");
    }

    public void addSession(Session session) {
        this.session = session;
    }

    public void clearAdUi() {
        javaScript.execute("yoSpaceUiBridge.removeAllAds();");
    }
}
