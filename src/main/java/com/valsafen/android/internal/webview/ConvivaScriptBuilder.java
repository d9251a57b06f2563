/*
 * Produces an inline script block from the bundled conviva.js asset, filling its device
 * placeholders from the android.os.Build fields.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;
import android.os.Build;

import com.valsafen.android.internal.playerutil.AssetPaths;
import com.valsafen.android.internal.strings.StringUtils;

public class ConvivaScriptBuilder {
    private Context context;

    public ConvivaScriptBuilder(Context context) {
        this.context = context;
    }

    public String getConvivaScript() {
        // The asset is read again and substituted on every call, with each placeholder replaced
        // wherever it occurs, and the result is wrapped in script tags.
        String convivaInitScript = AssetPaths.readAsset("valsafen/conviva.js", context)
                .replaceAll("<!-- CONVIVA_DEVICE_BRAND -->", Build.BRAND)
                .replaceAll("<!-- CONVIVA_DEVICE_MANUFACTURER -->", Build.MANUFACTURER)
                .replaceAll("<!-- CONVIVA_DEVICE_MODEL -->", Build.MODEL)
                .replaceAll("<!-- CONVIVA_DEVICE_VERSION -->", Build.VERSION.RELEASE);
        return StringUtils.wrap("<script>", convivaInitScript, "</script>");
    }
}
