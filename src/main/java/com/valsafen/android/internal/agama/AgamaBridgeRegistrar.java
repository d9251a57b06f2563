/*
 * Creates the Agama bridge and exposes it to the WebView's JavaScript under the name
 * "agamaBridge", so page scripts can call its annotated methods.
 */
package com.valsafen.android.internal.agama;

import android.content.Context;

import com.valsafen.android.internal.lifecycle.LifeCycleDispatcher;
import com.valsafen.android.internal.playerutil.WebViewScripts;

public class AgamaBridgeRegistrar {

    private AgamaBridge agamaBridge;

    public AgamaBridgeRegistrar(LifeCycleDispatcher lifecycleManager,
                                Context context,
                                WebViewScripts javaScript) {

        this.agamaBridge = new AgamaBridge(lifecycleManager, context, javaScript);
        javaScript.addJavaScriptInterface(agamaBridge, "agamaBridge");
    }
}
