/*
 * Gets a license by POSTing the raw key-request bytes to the configured license acquisition URL
 * with an Authorization header built from the token. The constructor rejects a missing certificate
 * URL or token, so a bad configuration fails while the callback is being created, not at playback.
 */
package com.valsafen.android.internal.drm3;

import androidx.annotation.NonNull;

import com.valsafen.android.api.source.drm.KeySystemConfiguration;
import com.valsafen.android.api.source.drm.preintegration.AzureDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AzureWidevineDrmCallback extends AbstractPostDrmCallback {

    private static final String TAG = "AzrWvDrmCallback";

    /**
     * Must be non-empty, but no method in this class reads it.
     */
    private final String certificateURL;
    private final String token;
    private final KeySystemConfiguration widevine;

    public AzureWidevineDrmCallback(String certificateURL,
        String token,
        KeySystemConfiguration widevine) {
        this.certificateURL = certificateURL;
        this.token = token;
        this.widevine = widevine;

        // The checks run after the fields are assigned and throw IllegalArgumentException for a
        // null or empty value. The widevine configuration is not checked, so a null one only fails
        // when a key request is made.
        if (certificateURL == null || certificateURL.isEmpty()) {
            throw new IllegalArgumentException("No valid certificateURL specified!");
        }
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("No valid token specified!");
        }
    }

    /**
     * The cast requires an AzureDRMConfiguration. The factory routes only the AZURE integration
     * here.
     */
    @NonNull
    public static AzureWidevineDrmCallback createAzureWidevineDrmCallback(
        DRMPreIntegrationConfiguration configuration) {
        return AzureWidevineDrmCallback.fromConfiguration((AzureDRMConfiguration) configuration);
    }

    @NonNull
    private static AzureWidevineDrmCallback fromConfiguration(AzureDRMConfiguration configuration) {
        return new AzureWidevineDrmCallback(
            configuration.getCertificateURL(),
            configuration.getToken(),
            configuration.getWidevine());
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        String licenseAcquisitionURL = widevine.getLicenseAcquisitionURL();
        Map<String, String> headers = new HashMap<>();
        // The header value is "Bearer=" joined directly to the token. For example, the token "abc"
        // gives "Bearer=abc".
        headers.put("Authorization",
            StringBuilderUtil.newStringBuilder("Bearer=").append(token).toString());
        return sendPostRequest(licenseAcquisitionURL, request.getData(), headers);
    }
}
