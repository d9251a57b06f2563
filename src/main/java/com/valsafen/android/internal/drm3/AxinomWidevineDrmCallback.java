/*
 * Gets a license by POSTing the raw key-request bytes to the configured license acquisition URL,
 * with the configured token in a message header. Provisioning is inherited from the base class.
 */
package com.valsafen.android.internal.drm3;

import androidx.annotation.NonNull;

import com.valsafen.android.api.source.drm.KeySystemConfiguration;
import com.valsafen.android.api.source.drm.preintegration.AxinomDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AxinomWidevineDrmCallback extends AbstractPostDrmCallback {

  private static final String TAG = "AxinomWvDrmCallback";

  /**
   * Holds the license acquisition URL, which is read on every key request rather than once in the
   * constructor.
   */
  private final KeySystemConfiguration widevine;
  private final String token;

  public AxinomWidevineDrmCallback(KeySystemConfiguration widevine, String token) {
    this.widevine = widevine;
    this.token = token;
  }

  /**
   * The cast throws ClassCastException unless the configuration is the matching subtype. The
   * factory calls this only for the AXINOM integration value.
   */
  @NonNull
  public static AxinomWidevineDrmCallback createAxinomWidevineDrmCallback(
      DRMPreIntegrationConfiguration configuration) {
    return fromConfiguration((AxinomDRMConfiguration) configuration);
  }

  @NonNull
  private static AxinomWidevineDrmCallback fromConfiguration(
      AxinomDRMConfiguration configuration) {
    return new AxinomWidevineDrmCallback(configuration.getWidevine(), configuration.getToken());
  }

  @Override
  public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request)
      throws Exception {
    String licenseAcquisitionURL = widevine.getLicenseAcquisitionURL();
    Map<String, String> headers = new HashMap<>();
    // The token is not checked anywhere in this class. A null token reaches the header map as it
    // is.
    headers.put("X-AxDRM-Message", token);
    return sendPostRequest(licenseAcquisitionURL, request.getData(), headers);
  }

}
