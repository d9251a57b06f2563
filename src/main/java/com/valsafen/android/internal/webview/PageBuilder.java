/*
 * Assembles the player's HTML page by reading the player template asset and replacing each
 * placeholder marker. A marker gets script or style tags, or a not-loaded comment when its feature
 * is off. Which features load is decided by the ValsaFenConfig, by whether a cast options provider
 * is present and by the globalOnly flag, and the serialized player options are injected last. The
 * page is rebuilt from the asset on every getPage call.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;

import com.google.android.gms.cast.framework.OptionsProvider;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.source.analytics.AnalyticsIntegration;
import com.valsafen.android.internal.playerutil.AssetPaths;
import com.valsafen.android.internal.playerutil.HtmlTagUtil;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.view.PlayerOptions;

public class PageBuilder {
    private final ValsaFenConfig config;
    private final OptionsProvider castOptionsProvider;
    /**
     * globalOnly switches the page title, loads the cache helper script and is also written into
     * the page as a literal true or false.
     */
    private final boolean globalOnly;

    public PageBuilder(ValsaFenConfig config, OptionsProvider castOptionsProvider, boolean globalOnly) {
        this.config = config;
        this.castOptionsProvider = castOptionsProvider;
        this.globalOnly = globalOnly;
    }

    private static boolean hasAnalytics(ValsaFenConfig config, AnalyticsIntegration integration) {
        // Compares each entry's integration with equals and returns on the first match; an empty
        // analytics list gives false.
        for (AnalyticsDescription analytics : config.getAnalytics()) {
            if (analytics.getIntegration().equals(integration)) {
                return true;
            }
        }
        return false;
    }

    private String buildPage(Context context) {
        boolean useCast = false;
        String appId = "";
        // A cast provider turns on the cast sender script and supplies the receiver app ID;
        // without one, the ID stays an empty string.
        if (castOptionsProvider != null) {
            appId = castOptionsProvider.getCastOptions(context).getReceiverApplicationId();
            useCast = true;
        }
        // The IMA web loader is included only when both the ads and the IMA config exist and
        // native IMA is not in use.
        boolean useIMA = config.getAds() != null && config.getAds().googleIma() != null && config.getAds()
                .googleIma()
                .usingNativeIma() == false;
        boolean usePIP = config.getPipConfiguration() != null;

        // Each marker is replaced wherever it occurs, and replaceAll reads the markers as regular
        // expressions, though they contain no metacharacters. The final options JSON goes through
        // plain replace, because replaceAll would treat a dollar sign or backslash in it as a
        // group reference or escape. Default CSS is left out in chromeless mode even when
        // defaultCss is set, and chromeless mode also selects the chromeless main script. Both
        // conviva markers always get not-loaded comments. The appId is written into the page and
        // also into PlayerOptions.
        return AssetPaths.readAsset("valsafen/player.template.html", context)
                .replaceAll("<!-- PAGE_TITLE_GOES_HERE -->", globalOnly ? "ValsaFen Core" : "ValsaFen WebView")
                .replaceAll("<!-- DEFAULT_CSS_GOES_HERE -->", config.defaultCss() && !config.isChromeless() ? HtmlTagUtil.style("valsafen/ui.css") : "<!-- VALSAFEN_CSS_NOT_LOADED -->")
                .replaceAll("<!-- SDK_CSS_GOES_HERE -->", HtmlTagUtil.style("valsafen/sdk-ui.css"))
                .replaceAll("<!-- CSS_PATHS_GOES_HERE -->", HtmlTagUtil.styles(config.getCssPaths()))
                .replaceAll("<!-- SERIALIZER_JS_GOES_HERE -->", HtmlTagUtil.script("valsafen/serializer.js"))
                .replaceAll("<!-- SDK_UTILS_JS_GOES_HERE -->", HtmlTagUtil.script("valsafen/sdk-utils.js"))
                .replaceAll("<!-- EVENT_PROCESSORS_JS_GOES_HERE -->", HtmlTagUtil.script("valsafen/event-processors.js"))
                .replaceAll("<!-- CHROMECAST_SENDER_JS_GOES_HERE -->", useCast ? HtmlTagUtil.script("valsafen/chromecast-sender.js") : "<!-- CHROMECAST_SENDER_JS_NOT_LOADED -->")
                .replaceAll("<!-- GOOGLE_IMA_JS_GOES_HERE -->", useIMA ? HtmlTagUtil.script("https://imasdk.googleapis.com/js/sdkloader/ima3.js") : "<!-- GOOGLE_IMA_NOT_LOADED -->")
                .replaceAll("<!-- YOUBORA_JS_GOES_HERE -->", hasAnalytics(config, AnalyticsIntegration.YOUBORA) ? HtmlTagUtil.script("https://smartplugin.youbora.com/v6/js/adapters/valsafen2/6.7.7/sp.min.js") : "<!-- YOUBORA_NOT_LOADED -->")
                .replaceAll("<!-- VALSAFEN_CONVIVA_JS -->", "<!-- CONVIVA_NOT_LOADED -->")
                .replaceAll("<!-- CONVIVA_SDK_GOES_HERE -->", "<!-- CONVIVA_NOT_LOADED -->")
                .replaceAll("<!-- CALLBACK_UTILS_JS_GOES_HERE -->", HtmlTagUtil.script("valsafen/javascript-interface-callback-utils.js"))
                .replaceAll("<!-- SEGMENT_DOWNLOAD_HELPER_JS_GOES_HERE -->", HtmlTagUtil.script("valsafen/segment-download-helper.js"))
                .replaceAll("<!-- CACHE_HELPER_JS_GOES_HERE -->", globalOnly ? HtmlTagUtil.script("valsafen/cache-helper.js") : "<!-- CACHE_HELPER_JS_NOT_LOADED -->")
                .replaceAll("<!-- VALSAFEN_JS_GOES_HERE -->", HtmlTagUtil.script(config.isChromeless() ? "valsafen/ValsaFen.chromeless.js" : "valsafen/ValsaFen.js"))
                .replaceAll("<!-- FULLSCREEN_JS_GOES_HERE -->", HtmlTagUtil.script("valsafen/fullscreen.js"))
                .replaceAll("<!-- PIP_JS_GOES_HERE -->", usePIP ? HtmlTagUtil.script("valsafen/pip-utils.js") : "<!-- PIP_JS_NOT_LOADED -->")
                .replaceAll("<!-- JS_PATHS_GOES_HERE -->", HtmlTagUtil.scripts(config.getJsPaths()))
                .replaceAll("<!-- PRETHEO_JS_PATHS_GOES_HERE -->", HtmlTagUtil.scripts(config.getJsPathsPre()))
                .replaceAll("__CHROMECAST_RECEIVER_APPID_GOES_HERE__", appId)
                .replaceAll("__CHROMELESS_ENABLED__", String.valueOf(config.isChromeless()))
                .replaceAll("__GLOBAL_ONLY__", String.valueOf(globalOnly))
                .replace("__PLAYER_CONFIGURATION_GOES_HERE__", ValsaFenSerializer.toJson(PlayerOptions.fromValsaFenConfig(config, appId)));

    }

    /**
     * Nothing is cached: each call reads the template again and reapplies every substitution.
     */
    public String getPage(Context context) {
        return buildPage(context);
    }
}
