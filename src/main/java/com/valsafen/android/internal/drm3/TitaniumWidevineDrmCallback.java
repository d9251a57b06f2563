/*
 * Gets a license through a JSON exchange. The raw key request is Base64-encoded into a JSON
 * payload, together with either the auth token or a registration block that describes the device.
 * The whole JSON is then Base64-encoded again and POSTed as text. The reply must be JSON whose
 * "license" field holds the Base64 license, which is decoded and returned.
 */
package com.valsafen.android.internal.drm3;

import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TitaniumWidevineDrmCallback extends AbstractPostDrmCallback {

  private static final String TAG = "DrmCallback";

  /**
   * Taken from the Widevine configuration's license acquisition URL.
   */
  private final String titaniumUrl;
  private final String accountName;
  private final String customerName;
  private final String friendlyName;
  private final String portalId;
  /**
   * When this is non-null, the payload carries the token instead of the registration block.
   */
  private final String authToken;

  public TitaniumWidevineDrmCallback(String titaniumUrl, String accountName, String customerName,
      String friendlyName, String portalId, String authToken) {
    this.titaniumUrl = titaniumUrl;
    this.accountName = accountName;
    this.customerName = customerName;
    this.friendlyName = friendlyName;
    this.portalId = portalId;
    this.authToken = authToken;

    // The URL, accountName, customerName and portalId must be non-empty. friendlyName and
    // authToken may be null.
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

  /**
   * The cast requires a TitaniumDRMConfiguration. The factory routes only the TITANIUM integration
   * here.
   */
  @NonNull
  public static TitaniumWidevineDrmCallback createTitaniumWidevineDrmCallback(
      DRMPreIntegrationConfiguration configuration) {
    return TitaniumWidevineDrmCallback
        .fromConfiguration((TitaniumDRMConfiguration) configuration);
  }

  @NonNull
  private static TitaniumWidevineDrmCallback fromConfiguration(
      TitaniumDRMConfiguration configuration) {
    return new TitaniumWidevineDrmCallback(
        configuration.getWidevine().getLicenseAcquisitionURL(),
        configuration.getAccountName(),
        configuration.getCustomerName(),
        configuration.getFriendlyName(),
        configuration.getPortalId(),
        configuration.getAuthToken());
  }

  /**
   * Used only when there is no auth token. With Android's JSONObject, putting a null value removes
   * the key, so a null friendlyName leaves "FriendlyName" out.
   */
  private JSONObject buildRegistrationJson() {
    JSONObject data = new JSONObject();
    try {
      data.put("CustomerName", customerName);
      data.put("AccountName", accountName);
      data.put("PortalId", portalId);
      data.put("FriendlyName", friendlyName);

      data.put("DeviceInfo", buildDeviceInfo());
    } catch (JSONException e) {
      // A JSON error while building the request becomes an unchecked RuntimeException, not an
      // IOException.
      throw new RuntimeException(
          StringBuilderUtil.newStringBuilder("Unable to encode request data: ").append(e.getMessage()).toString(), e);
    }
    return data;
  }

  @Override
  public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws IOException {
    // No query parameters are added, so the request goes to titaniumUrl as it was parsed.
    Uri.Builder parameters = Uri.parse(titaniumUrl).buildUpon();

    Map<String, String> headers = new HashMap<>();
    headers.put("Content-Type", "text/plain;charset=UTF-8");

    byte[] data;
    // The choice depends only on null. An empty token still takes the token path.
    if (authToken != null) {
      // The body is encoded twice: the key request is Base64 inside the JSON, and the JSON text,
      // turned into bytes with the default charset, is Base64 again. NO_WRAP keeps line breaks out
      // of both encodings.
      data = Base64.encode(buildAuthTokenPayload(request.getData()).getBytes(), Base64.NO_WRAP);
    } else {
      data = Base64.encode(buildRegistrationPayload(request.getData()).getBytes(), Base64.NO_WRAP);
    }

    Uri uri = parameters.build();

    byte[] json;
    try {
      json = sendPostRequest(uri.toString(), data, headers);
      // A reply with no string "license" field makes getString throw JSONException. That is
      // wrapped in an IOException without being logged.
      JSONObject jsonObject = new JSONObject(new String(json));
      byte[] license = Base64.decode(jsonObject.getString("license"), Base64.NO_WRAP);
      return license;
    } catch (FileNotFoundException fileNotFoundException) {
      Log.e(TAG, "Error during license acquisition", fileNotFoundException);
      throw new IOException(
          StringBuilderUtil.newStringBuilder("License not found: ").append(fileNotFoundException.getMessage()).toString());
    } catch (IOException e) {
      Log.e(TAG, "Error during license acquisition", e);
      throw new IOException("Error during license acquisition", e);
    } catch (JSONException e) {
      throw new IOException("Error during license acquisition", e);
    }
  }

  /**
   * The first-contact form of the payload: the Base64 key request together with the device
   * registration object.
   */
  private String buildRegistrationPayload(byte[] data) {
    JSONObject json = new JSONObject();
    try {
      json.put("Payload", new String(Base64.encode(data, Base64.NO_WRAP)));
      json.put("LatensRegistration", buildRegistrationJson());
      return json.toString();
    } catch (JSONException e) {
      throw new RuntimeException(
          StringBuilderUtil.newStringBuilder("Unable to encode request data: ").append(e.getMessage()).toString(), e);
    }
  }

  private String buildAuthTokenPayload(byte[] data) {
    JSONObject json = new JSONObject();
    try {
      json.put("Payload", new String(Base64.encode(data, Base64.NO_WRAP)));
      json.put("AuthToken", authToken);
      return json.toString();
    } catch (JSONException e) {
      throw new RuntimeException(
          StringBuilderUtil.newStringBuilder("Unable to encode request data: ").append(e.getMessage()).toString(), e);
    }
  }

  private JSONObject buildDeviceInfo() {
    JSONObject deviceInfo = new JSONObject();
    // The first entry of SUPPORTED_ABIS is the device's preferred ABI, and it is sent as the OS
    // type.
    String osType = Build.SUPPORTED_ABIS[0];
    try {
      // Apart from the ABI, vendor and model, every field is a fixed literal and does not depend
      // on the device.
      deviceInfo.put("FormatVersion", "1");
      deviceInfo.put("DeviceType", "ANDROID");
      deviceInfo.put("OSType", osType);
      deviceInfo.put("OSVersion", "");
      deviceInfo.put("DRMProvider", "Google");
      deviceInfo.put("DRMVersion", "v5.0.0-android");
      deviceInfo.put("DRMType", "Widevine");
      deviceInfo.put("DeviceVendor", Build.MANUFACTURER);
      deviceInfo.put("DeviceModel", Build.MODEL);
    } catch (JSONException e) {
      throw new RuntimeException(
          StringBuilderUtil.newStringBuilder("Unable to encode request data: ").append(e.getMessage()).toString(), e);
    }
    return deviceInfo;
  }

}
