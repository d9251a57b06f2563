package com.valsafen.android.internal.drm5;

import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory;
import com.valsafen.android.api.contentprotection.KeySystemId;
import com.valsafen.android.core.player.drm.ContentProtectionIntegrationBridge;
import com.valsafen.android.core.player.drm.NativeContentProtectionIntegrationBuilder;
import com.valsafen.android.core.sbggen.player.drm.NativeScriptContentProtectionBridge;

/**
 * Forwards each integration to both the native integration builder and the script bridge. The
 * bridge is created lazily on the first registration.
 */
public class NativeContentProtectionRegistry extends ContentProtectionIntegrationRegistry {

    private ContentProtectionIntegrationBridge bridge;

    /**
     * Creates the bridge if it does not exist yet.
     */
    @Override
    public void ensureBridge() {
        if (bridge == null) {
            bridge = new NativeScriptContentProtectionBridge();
        }
    }

    /**
     * Registers the integration with the native integration builder and the bridge.
     */
    @Override
    public void registerNativeIntegration(String integrationId, KeySystemId keySystem, ContentProtectionIntegrationFactory factory) {
        //register with native script world
        NativeContentProtectionIntegrationBuilder.getInstance().add(integrationId, factory);
        // The bridge is non-null here only because the base class calls ensureBridge first.
        // Calling this directly would fail with a NullPointerException.
        bridge.registerContentProtectionIntegration(integrationId, keySystem.toString());
    }
}
