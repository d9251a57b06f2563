/*
 * Registers a content protection integration id against the id of the factory that builds it.
 */
package com.valsafen.android.core.player.drm;

import androidx.annotation.NonNull;

public interface ContentProtectionIntegrationBridge {

    void registerContentProtectionIntegration(
            @NonNull String integrationId,
            @NonNull String factoryId);

}
