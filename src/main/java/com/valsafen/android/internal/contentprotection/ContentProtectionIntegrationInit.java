package com.valsafen.android.internal.contentprotection;

import androidx.annotation.NonNull;

import com.valsafen.android.api.contentprotection.ContentProtectionIntegration;
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory;
import com.valsafen.android.api.contentprotection.KeySystemId;
import com.valsafen.android.api.source.drm.DRMConfiguration;

/**
 * Holds an integration id, its key system and the ContentProtectionIntegrationFactory
 * that builds the appropriate ContentProtectionIntegration.
 */
public class ContentProtectionIntegrationInit {

    @NonNull
    private final ContentProtectionIntegrationFactory factory;
    @NonNull
    private final String integrationId;
    @NonNull
    private final KeySystemId keySystem;

    /**
     * Constructs an integration initialisation based on a factory that returns the appropriate
     * ContentProtectionIntegration.
     *
     * @param integrationId  The identifier for this integration.
     * @param keySystem      The key system identifier of this integration.
     * @param factory        The factory that will be called to construct a
     *                       ContentProtectionIntegration implementation for this integration.
     */
    public ContentProtectionIntegrationInit(@NonNull String integrationId, @NonNull KeySystemId keySystem, @NonNull ContentProtectionIntegrationFactory factory) {
        // The @NonNull annotations are not checked at runtime, so null arguments are stored
        // without any error.
        this.integrationId = integrationId;
        this.keySystem = keySystem;
        this.factory = factory;
    }

    /**
     * Delegates to the factory on every call and returns whatever the factory builds for this
     * configuration.
     */
    @NonNull
    public ContentProtectionIntegration buildContentProtectionIntegration(DRMConfiguration configuration) {
        return this.factory.build(configuration);
    }

    @NonNull
    public String getIntegrationId() {
        return integrationId;
    }

    @NonNull
    public KeySystemId getKeySystem() {
        return keySystem;
    }

}
