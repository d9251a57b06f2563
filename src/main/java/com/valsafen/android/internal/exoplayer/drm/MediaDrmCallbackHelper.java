/*
 * Picks the MediaDrmCallback that performs Widevine license requests for a pre-integration DRM
 * configuration. A registered content protection integration takes precedence when its id equals
 * the configuration's custom integration id and its key system is Widevine. Otherwise the
 * configuration's integration kind selects a dedicated callback factory, and any other kind falls
 * back to the plain Widevine callback.
 */
package com.valsafen.android.internal.exoplayer.drm;

import androidx.annotation.NonNull;

import com.valsafen.android.api.contentprotection.KeySystemId;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.internal.contentprotection.ContentProtectionIntegrationInit;
import com.valsafen.android.internal.contentprotection.ContentProtectionIntegrationMediaDrmCallback;
import com.valsafen.android.internal.contentprotection.integration.ContentProtectionIntegrationInitProvider;
import com.valsafen.exoplayer2.drm.MediaDrmCallback;

public class MediaDrmCallbackHelper {

  public static MediaDrmCallback createMediaDrmCallback(@NonNull DRMPreIntegrationConfiguration drmConfiguration,
                                                        @NonNull String castlabsWvLaUrl,
                                                        @NonNull ContentProtectionIntegrationInitProvider initProvider) {

    // Inits are checked in the provider's order and the first one matching both id and key system
    // wins, so a later duplicate registration is never reached.
    for (ContentProtectionIntegrationInit init : initProvider.getContentProtectionIntegrationInits()) {
      if (init.getIntegrationId().equals(drmConfiguration.getCustomIntegrationId()) &&
          init.getKeySystem().equals(KeySystemId.WIDEVINE)) {
        return new ContentProtectionIntegrationMediaDrmCallback(init.buildContentProtectionIntegration(drmConfiguration));
      }
    }

    // Reached only when no registered integration matched; because the cases are enum constants, a
    // null integration here throws NullPointerException.
    switch (drmConfiguration.getIntegration()) {
      case TITANIUM:
        return TitaniumWidevineDrmCallback.createTitaniumWidevineDrmCallback(drmConfiguration);
      case XSTREAM:
        return XstreamWidevineDrmCallback.createXstreamWidevineDrmCallback(drmConfiguration);
      case AXINOM:
        return AxinomWidevineDrmCallback.createAxinomWidevineDrmCallback(drmConfiguration);
      case IRDETO:
        return IrdetoWidevineDrmCallback.createIrdetoWidevineDrmCallback(drmConfiguration);
      case AZURE:
        return AzureWidevineDrmCallback.createAzureWidevineDrmCallback(drmConfiguration);
      case DRMTODAY:
        return CastlabsWidevineDrmCallback.createCastlabsWidevineDrmCallback(drmConfiguration);
      default:
        // Unlisted integrations need Widevine settings of their own, which are passed on together
        // with castlabsWvLaUrl; without Widevine settings the configuration is rejected.
        if (drmConfiguration.getWidevine() != null) {
          return WidevineDrmCallback.createWidevineDrmCallback(drmConfiguration.getWidevine(), castlabsWvLaUrl);
        } else {
          throw new IllegalArgumentException("Only Widevine DRM is supported!");
        }
    }
  }

}
