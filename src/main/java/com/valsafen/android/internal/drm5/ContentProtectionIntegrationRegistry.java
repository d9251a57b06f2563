/*
 * Keeps an ordered list of content protection integrations, each keyed by integration id plus key
 * system, and tells registered callbacks whenever one is added. Registration first calls the
 * subclass hook ensureBridge. It then drops any earlier entry with the same id and key system and
 * appends the new entry. Next it hands the entry to the subclass's native registration hook, and
 * last it passes the entry to every callback. Callbacks live in a HashSet, so adding the same
 * callback twice has no further effect, and the order in which they are notified is not defined.
 */
package com.valsafen.android.internal.drm5;

import android.util.Log;

import androidx.annotation.NonNull;

import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory;
import com.valsafen.android.api.contentprotection.KeySystemId;
import com.valsafen.android.internal.contentprotection.ContentProtectionIntegrationInit;
import com.valsafen.android.internal.util.ResultCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registry and initializer of content protection integrations.
 */
public abstract class ContentProtectionIntegrationRegistry {

    /**
     * Kept in insertion order; registering the same id and key system again moves that pair to the
     * end, because the old entry is removed and the new one appended.
     */
    public List<ContentProtectionIntegrationInit> contentProtectionIntegrationInits;
    public Set<ResultCallback<ContentProtectionIntegrationInit>> callbacks;

    public ContentProtectionIntegrationRegistry() {
        contentProtectionIntegrationInits = new ArrayList<>();
        callbacks = new HashSet<>();
    }

    public void registerContentProtectionIntegration(@NonNull String integrationId, @NonNull KeySystemId keySystem, @NonNull ContentProtectionIntegrationFactory factory) {
        // Runs before anything else so the subclass can set up whatever registerNativeIntegration
        // relies on further down.
        ensureBridge();
        //if key system exists that match (by integration id and by key system id), then clear out, this is an override
        for (ContentProtectionIntegrationInit contentProtectionIntegrationInitCandidate : new ArrayList<>(contentProtectionIntegrationInits)) {
            if (contentProtectionIntegrationInitCandidate.getIntegrationId().equals(integrationId) &&
                    contentProtectionIntegrationInitCandidate.getKeySystem().equals(keySystem)) {
                contentProtectionIntegrationInits.remove(contentProtectionIntegrationInitCandidate);
                Log.w("ValsaFen Global",
                        "Overwriting an earlier registered integration for " + integrationId + " and " +
                                keySystem + ".");
            }
        }

        ContentProtectionIntegrationInit contentProtectionIntegrationInit = new ContentProtectionIntegrationInit(integrationId, keySystem, factory);
        contentProtectionIntegrationInits.add(contentProtectionIntegrationInit);
        // The Java list already holds the entry when this hook runs, and callbacks fire only after
        // it returns, so an exception here leaves the entry listed but never announced.
        registerNativeIntegration(integrationId, keySystem, factory);
        for (ResultCallback<ContentProtectionIntegrationInit> callback : callbacks) {
            callback.onResult(contentProtectionIntegrationInit);
        }
    }

    /**
     * Prepares the registry before an integration is registered.
     */
    public abstract void ensureBridge();

    /**
     * Registers the integration with the native side.
     */
    public abstract void registerNativeIntegration(@NonNull String integrationId, @NonNull KeySystemId keySystem, @NonNull ContentProtectionIntegrationFactory factory);

    public void addIntegrationInitCallback(ResultCallback<ContentProtectionIntegrationInit> callback) {
        callbacks.add(callback);
    }

    /**
     * Get a copy of the content protection integrations.
     *
     * @return A copy of the integration list.
     */
    public List<ContentProtectionIntegrationInit> getContentProtectionIntegrationInits() {
        return new ArrayList<>(contentProtectionIntegrationInits);
    }

    public void removeIntegrationInitCallback(ResultCallback<ContentProtectionIntegrationInit> callback) {
        callbacks.remove(callback);
    }
}
