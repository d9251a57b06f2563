/*
 * Picks the MediaDrmCallback for a DRM configuration in three steps. First it looks for a
 * registered integration whose ID matches the configuration's custom ID for the Widevine key
 * system. If none matches, it picks a built-in callback by integration type. Otherwise it falls
 * back to a generic Widevine callback that uses the user agent.
 */
package com.valsafen.android.internal.drm3;

import com.valsafen.android.api.contentprotection.KeySystemId;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.internal.contentprotection.ContentProtectionIntegrationInit;
import com.valsafen.android.internal.contentprotection.ContentProtectionMediaDrmCallback;
import com.valsafen.android.internal.drm5.NativeContentProtectionRegistry;
import com.valsafen.exoplayer2.drm.MediaDrmCallback;

import java.util.List;

public class DrmCallbackFactory {
    public static MediaDrmCallback createMediaDrmCallback(DRMPreIntegrationConfiguration drmConfiguration, String userAgent,
            NativeContentProtectionRegistry nativeContentProtectionRegistry) {
        // Registered integrations are checked before the switch, so they win over the built-in
        // types.
        List<ContentProtectionIntegrationInit> contentProtectionIntegrationInitList = nativeContentProtectionRegistry.getContentProtectionIntegrationInits();

        // List order decides which one is used: the first entry that matches is returned.
        for (ContentProtectionIntegrationInit contentProtectionIntegrationInit: contentProtectionIntegrationInitList) {
            // Both the ID and the key system must match. For example, with entries ("a",
            // PLAYREADY) and ("a", WIDEVINE) and a custom ID of "a", the second entry is used. A
            // null custom ID matches nothing, because equals(null) is false.
            if (contentProtectionIntegrationInit.getIntegrationId().equals(drmConfiguration.getCustomIntegrationId()) && contentProtectionIntegrationInit.getKeySystem().equals(KeySystemId.WIDEVINE)) {
                return new ContentProtectionMediaDrmCallback(contentProtectionIntegrationInit.buildContentProtectionIntegration(drmConfiguration));
            }
        }

        MediaDrmCallback drmCallback;
        // Each built-in factory casts the configuration to its own subtype, so the integration
        // value has to agree with the configuration's concrete class.
        switch ((drmConfiguration.getIntegration())) {
            case DRMTODAY:
                drmCallback = CastlabsWidevineDrmCallback.createCastlabsWidevineDrmCallback(drmConfiguration);
                break;
            case IRDETO:
                drmCallback = IrdetoWidevineDrmCallback.createIrdetoWidevineDrmCallback(drmConfiguration);
                break;
            case TITANIUM:
                drmCallback = TitaniumWidevineDrmCallback.createTitaniumWidevineDrmCallback(drmConfiguration);
                break;
            case XSTREAM:
                drmCallback = XstreamWidevineDrmCallback.createXstreamWidevineDrmCallback(
                    drmConfiguration);
                break;
            case AZURE:
                drmCallback = AzureWidevineDrmCallback.createAzureWidevineDrmCallback(
                    drmConfiguration);
                break;
            case AXINOM:
                drmCallback = AxinomWidevineDrmCallback.createAxinomWidevineDrmCallback(drmConfiguration);
                break;
            // Every other integration value ends up here and needs a Widevine configuration. This
            // is the only branch that passes the user agent on.
            default:
                if (drmConfiguration.getWidevine() == null) {
                    throw new IllegalArgumentException("Only Widevine DRM is supported!");
                }
                drmCallback = WidevineDrmCallback
                    .createWidevineDrmCallback(drmConfiguration.getWidevine(), userAgent);

        }
        return drmCallback;
    }
}
