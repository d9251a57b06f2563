/*
 * Names the asset paths of the player page template and its scripts and stylesheets, all relative
 * to the app's assets root under the valsafen/ folder, and reads any one of them into a String
 * through the app's AssetManager.
 */
package com.valsafen.android.internal.playerutil;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetPaths {
    public static final String PLAYER_TEMPLATE_HTML = "valsafen/player.template.html";

    /**
     * Folder prefix shared by every other path here; it ends in a slash so a file name can be
     * appended to it directly.
     */
    public static final String VALSAFEN_LIB_PATH = "valsafen/";
    public static final String VALSAFEN_JS_PATH = "valsafen/ValsaFen.js";
    public static final String VALSAFEN_CHROMELESS_JS_PATH = "valsafen/ValsaFen.chromeless.js";

    public static final String VALSAFEN_CONVIVA_JS = "valsafen/conviva.js";

    public static final String VALSAFEN_UI_CSS_PATH = "valsafen/ui.css";
    public static final String SDK_UI_CSS_PATH = "valsafen/sdk-ui.css";

    public static final String FULLSCREEN_JS_PATH = "valsafen/fullscreen.js";
    public static final String PIP_JS_PATH = "valsafen/pip-utils.js";

    public static final String SERIALIZER_JS_PATH = "valsafen/serializer.js";
    public static final String EVENT_PROCESSORS_JS_PATH = "valsafen/event-processors.js";
    public static final String VALSAFEN_SDK_UTILS_JS_PATH = "valsafen/sdk-utils.js";

    public static final String CHROMECAST_SENDER_JS = "valsafen/chromecast-sender.js";

    public static final String CONVIVA_SDK_JS = "valsafen/conviva-core-sdk.min.js";

    public static final String CACHE_HELPER_JS = "valsafen/cache-helper.js";
    public static final String SEGMENT_DOWNLOAD_HELPER_JS = "valsafen/segment-download-helper.js";

    public static final String CALLBACK_UTILS_JS = "valsafen/javascript-interface-callback-utils.js";

    /**
     * Opens the asset by its path relative to the assets root and turns the stream into text with
     * StreamUtil. A missing or unreadable asset raises an IOException that is rethrown unchecked
     * as a RuntimeException, so callers get no null or empty fallback.
     */
    public static String readAsset(String path, Context context) {
        try {
            InputStream asset = context.getAssets().open(path);
            return StreamUtil.streamToString(asset);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
