/*
 * Obtains Widevine licenses from a JSON-based license service that expects the key request wrapped
 * twice in Base64. The static factory casts a generic pre-integration configuration to the
 * service-specific one and copies its URL, account, customer, portal, friendly-name and token
 * fields into an immutable callback. For each key request, executeKeyRequest builds one of two
 * JSON bodies: a token-based one when an auth token is set, or a device-registration one
 * otherwise. It posts that body through the inherited doRequest and decodes the license field of
 * the JSON reply.
 */
package com.valsafen.android.internal.exoplayer.drm;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TitaniumWidevineDrmCallback extends AbstractMediaDrmCallback {

  private static final String TAG = "DrmCallback";

  private final String titaniumUrl;
  private final String accountName;
  private final String customerName;
  private final String friendlyName;
  private final String portalId;
  private final String authToken;

  /**
   * URL, account name, customer name and portal id must be non-null and non-empty, or
   * IllegalArgumentException is thrown; friendlyName and authToken may be null.
   */
  public TitaniumWidevineDrmCallback(@NonNull String titaniumUrl,
                                     @NonNull String accountName,
                                     @NonNull String customerName,
                                     String friendlyName,
                                     @NonNull String portalId,
                                     @Nullable String authToken) {

    super();
    this.titaniumUrl = titaniumUrl;
    this.accountName = accountName;
    this.customerName = customerName;
    this.friendlyName = friendlyName;
    this.portalId = portalId;
    this.authToken = authToken;

    if (titaniumUrl == null || titaniumUrl.isEmpty()) {
      throw new IllegalArgumentException("No valid Tatinium backend URL specified!");
    }
    if (accountName == null || accountName.isEmpty()) {
      throw new IllegalArgumentException("No valid accountName specified!");
    }
    if (customerName == null || customerName.isEmpty()) {
      throw new IllegalArgumentException("No valid customerName specified!");
    }
    if (portalId == null || portalId.isEmpty()) {
      throw new IllegalArgumentException("No valid portalId specified!");
    }
  }

  @NonNull
  private static TitaniumWidevineDrmCallback createTitaniumMediaDrmCallbackHandler(TitaniumDRMConfiguration drmConfiguration) {
    String licenseServerURL = drmConfiguration.getWidevine().getLicenseAcquisitionURL();
    String accountName = drmConfiguration.getAccountName();
    String customerName = drmConfiguration.getCustomerName();
    String friendlyName = drmConfiguration.getFriendlyName();
    String portalId = drmConfiguration.getPortalId();
    String authToken = drmConfiguration.getAuthToken();
    return new TitaniumWidevineDrmCallback(licenseServerURL, accountName, customerName, friendlyName, portalId, authToken);
  }

  @NonNull
  public static TitaniumWidevineDrmCallback createTitaniumWidevineDrmCallback(DRMPreIntegrationConfiguration drmConfiguration) {
    // The cast throws ClassCastException unless the configuration is the service-specific subtype,
    // so only matching integrations may be routed here.
    return createTitaniumMediaDrmCallbackHandler((TitaniumDRMConfiguration) drmConfiguration);
  }

  /**
   * Produces the body used when there is no auth token: the raw key request as NO_WRAP Base64
   * under Payload, next to the customer and device registration object from getUserInformation.
   */
  private String getDeviceDataJSON(byte[] requestData) {

    JSONObject deviceDataJSON = new JSONObject();
    try {
      deviceDataJSON.put("Payload", new String(android.util.Base64.encode(requestData, android.util.Base64.NO_WRAP)));
      deviceDataJSON.put("LatensRegistration", getUserInformation());

      return deviceDataJSON.toString();
    }
    catch (JSONException ex) {
      throw new RuntimeException("Unable to encode request data: " + ex.getMessage(), ex);
    }
  }

  private JSONObject getDeviceInformation() {

    JSONObject deviceInfo = new JSONObject();
    String osVersion = "";
    // The first entry of SUPPORTED_ABIS is the device's preferred ABI, so a typical 64-bit ARM
    // phone reports arm64-v8a as OSType; the DRM provider, version and type are fixed strings.
    String osVersionCode = Build.SUPPORTED_ABIS[0];
    String drmProvider = "Google";
    String drmVersion = "v5.0.0-android";
    String drmType = "Widevine";

    try {
      deviceInfo.put("FormatVersion", "1");
      deviceInfo.put("DeviceType", "ANDROID");
      deviceInfo.put("OSType", osVersionCode);
      deviceInfo.put("OSVersion", osVersion);
      deviceInfo.put("DRMProvider", drmProvider);
      deviceInfo.put("DRMVersion", drmVersion);
      deviceInfo.put("DRMType", drmType);
      deviceInfo.put("DeviceVendor", Build.MANUFACTURER);
      deviceInfo.put("DeviceModel", Build.MODEL);

      return deviceInfo;
    }
    catch (JSONException ex) {
      throw new RuntimeException("Unable to encode request data: " + ex.getMessage(), ex);
    }
  }

  /**
   * Produces the body for the token path: the same Base64 key request under Payload plus the auth
   * token, which is non-null whenever this method is called.
   */
  private String getTokenDataJSON(byte[] requestData) {

    JSONObject tokenDataJSON = new JSONObject();
    try {
      tokenDataJSON.put("Payload", new String(android.util.Base64.encode(requestData, android.util.Base64.NO_WRAP)));
      tokenDataJSON.put("AuthToken", authToken);

      return tokenDataJSON.toString();
    }
    catch (JSONException ex) {
      throw new RuntimeException("Unable to encode request data: " + ex.getMessage(), ex);
    }
  }

  private JSONObject getUserInformation() {

    JSONObject userInfo = new JSONObject();
    try {
      userInfo.put("CustomerName", customerName);
      userInfo.put("AccountName", accountName);
      userInfo.put("PortalId", portalId);
      // Android's JSONObject.put removes the key for a null value, so a missing friendly name
      // omits FriendlyName instead of failing.
      userInfo.put("FriendlyName", friendlyName);
      userInfo.put("DeviceInfo", getDeviceInformation());

      return userInfo;
    }
    catch (JSONException ex) {
      throw new RuntimeException("Unable to encode request data: " + ex.getMessage(), ex);
    }
  }

  @Override
  public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws IOException {

    // Parsing and rebuilding leaves the URL as configured; no query parameters are added.
    Uri.Builder licenseUriBuilder = Uri.parse(titaniumUrl).buildUpon();

    Map<String, String> licenseRequestProperties = new HashMap<>();
    licenseRequestProperties.put("Content-Type", "text/plain;charset=UTF-8");

    byte[] jsonPayload;
    // Either JSON body is Base64-encoded a second time, so the key request ends up double encoded.
    // For example, a 2-byte challenge becomes a 4-character Payload string, and then the whole
    // JSON text is encoded again before sending.
    if (authToken != null) {
      jsonPayload = android.util.Base64.encode(getTokenDataJSON(keyRequest.getData()).getBytes(), android.util.Base64.NO_WRAP);
    }
    else {
      jsonPayload = android.util.Base64.encode(getDeviceDataJSON(keyRequest.getData()).getBytes(), android.util.Base64.NO_WRAP);
    }

    String url = licenseUriBuilder.build().toString();
    try {
      byte[] response = doRequest(url, jsonPayload, licenseRequestProperties);
      // The reply must be a JSON object whose license string is NO_WRAP Base64; a non-JSON body or
      // a missing license key raises JSONException, which is rethrown as IOException.
      JSONObject jsonObject = new JSONObject(new String(response));
      return android.util.Base64.decode(jsonObject.getString("license"), android.util.Base64.NO_WRAP);
    }
    catch (FileNotFoundException fe) {
      Log.e(TAG, "Error during license acquisition", fe);
      throw new IOException("License not found: " + fe.getMessage());
    }
    catch (IOException e) {
      Log.e(TAG, "Error during license acquisition", e);
      throw new IOException("Error during license acquisition", e);
    }
    catch (JSONException jex) {
      throw new IOException("Error during license acquisition", jex);
    }
  }
}
