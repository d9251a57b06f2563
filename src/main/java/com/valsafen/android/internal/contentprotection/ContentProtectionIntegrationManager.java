/*
 * Registers content protection integrations with the JavaScript side of the player and later
 * builds them when JS asks for one. Each init gets a numeric id, is stored in a map, and is
 * announced to JS by a script that carries that id. JS then calls
 * buildContentProtectionIntegration with the id and a DRM configuration, which gets back a bridge
 * to the built integration. The constructor registers the inits the registry already holds and
 * then subscribes for later ones, and onDestroy ends that subscription. Every bridge built here
 * shares one callback handler.
 */
package com.valsafen.android.internal.contentprotection;

import android.webkit.JavascriptInterface;

import com.valsafen.android.api.contentprotection.ContentProtectionIntegration;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.internal.callback.CallbackHandler;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.drm5.NativeContentProtectionRegistry;
import com.valsafen.android.internal.util.ResultCallback;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registers each ContentProtectionIntegrationInit with the JS side of the player and builds
 * ContentProtectionIntegrations from the DRM configurations that JS passes back.
 */
public class ContentProtectionIntegrationManager {

    /**
     * Name of the JS object that receives callback results; the single handler built from it is
     * passed to every bridge this manager creates.
     */
    private static final String CONTENT_PROTECTION_INTEGRATION_CALLBACK_HANDLER = "contentProtectionIntegrationCallbackHandler";
    /**
     * Name under which this manager is exposed to JS, which is how JS reaches
     * buildContentProtectionIntegration.
     */
    private static final String CONTENT_PROTECTION_INTEGRATION_DOWNWARD_BRIDGE = "contentProtectionIntegrationDownwardBridge";
    private final WebViewScripts javaScript;
    private final NativeContentProtectionRegistry initProvider;
    private final CallbackHandler callbackHandler;
    private final ResultCallback<ContentProtectionIntegrationInit> integrationInitResultCallback;
    /**
     * Maps the ids handed to JS back to their inits. Entries are only ever added, so ids run 0, 1,
     * 2… in registration order and none is reused.
     */
    private final Map<Integer, ContentProtectionIntegrationInit> idToInit = new HashMap<>();

    public ContentProtectionIntegrationManager(WebViewScripts javaScript, NativeContentProtectionRegistry initProvider) {
        this.javaScript = javaScript;
        this.initProvider = initProvider;
        this.callbackHandler = new CallbackHandler(javaScript, CONTENT_PROTECTION_INTEGRATION_CALLBACK_HANDLER);
        javaScript.addJavaScriptInterface(this, CONTENT_PROTECTION_INTEGRATION_DOWNWARD_BRIDGE);

        this.integrationInitResultCallback = new ResultCallback<ContentProtectionIntegrationInit>() {
            @Override
            public void onResult(ContentProtectionIntegrationInit init) {
                registerInitFor(ContentProtectionIntegrationManager.this,init);
            }
        };

        // Inits the registry already holds are registered here; any that arrive later come through
        // the callback added on the next statement.
        Set<ContentProtectionIntegrationInit> integrationInits = initProvider.getContentProtectionIntegrationInits();
        for (ContentProtectionIntegrationInit ci : integrationInits) {
            registerInit(ci);
        }
        // The callback stays subscribed until onDestroy removes it, so inits that arrive during
        // that time get registered and announced to JS as well.
        initProvider.addIntegrationInitCallback(integrationInitResultCallback);
    }

    /**
     * Static entry point used by the anonymous callback; it only forwards to registerInit on the
     * given manager.
     */
    public static void registerInitFor(ContentProtectionIntegrationManager contentProtectionIntegrationManager, ContentProtectionIntegrationInit value) {
        contentProtectionIntegrationManager.registerInit(value);
    }

    /**
     * Builds a ContentProtectionIntegration from the given configuration with the registered
     * ContentProtectionIntegrationInit and returns a bridge to it.
     *
     * @param initId            the id under which the ContentProtectionIntegrationInit was registered.
     * @param drmConfiguration the DRM configuration from JS, represented as JSON
     * @return The bridge to JS for the built integration
     */
    @JavascriptInterface
    public ContentProtectionBridge buildContentProtectionIntegration(int initId, String drmConfiguration) {
        // An id that was never registered (for example 3 when only ids 0 to 2 exist) finds no init
        // and is rejected straight away.
        ContentProtectionIntegrationInit integrationInit = idToInit.get(initId);
        if (integrationInit == null) {
            throw new IllegalArgumentException("No ContentProtectionIntegrationInit exists with the given id.");
        }
        // Any failure while parsing the configuration JSON or inside the factory is rethrown as
        // IllegalArgumentException with the cause attached. The unknown-id exception above is
        // thrown before this try and is not wrapped.
        try {
            DRMConfiguration configuration = ValsaFenSerializer.fromJson(drmConfiguration, DRMConfiguration.class);
            ContentProtectionIntegration integration = integrationInit.buildContentProtectionIntegration(configuration);
            return new ContentProtectionBridge(integration, callbackHandler);
        } catch (Exception ex) {
            throw new IllegalArgumentException("Could not build ContentProtectionIntegration from DRMConfiguration.", ex);
        }
    }

    private void registerInit(ContentProtectionIntegrationInit init) {
        // The id is the map size before insertion: the first init gets 0 and the second gets 1.
        int id = idToInit.size();
        idToInit.put(id, init);
        // The script passes the integration id and the key system (through its toString) as quoted
        // strings, and passes the numeric id to createContentProtectionIntegration so JS can later
        // ask for this init by that number.
        javaScript.execute(
                String.format(
                        "ValsaFen.registerContentProtectionIntegration(\"" +
                                "%s" +
                                "\",\"" +
                                "%s" +
                                "\",contentProtectionIntegrationUpwardBridge.createContentProtectionIntegration(%s));", init.getIntegrationId(), init.getKeySystem(),id));
    }

    /**
     * Only stops new inits from being registered; inits already in the map stay buildable.
     */
    public void onDestroy() {
        initProvider.removeIntegrationInitCallback(integrationInitResultCallback);
    }

}
