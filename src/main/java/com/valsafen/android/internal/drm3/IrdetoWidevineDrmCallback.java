/*
 * Gets a license by POSTing the raw key-request bytes as text/xml to the license URL. Account,
 * content and CRM identifiers, plus an optional session and ticket, go into the query string.
 * Failures are logged and rethrown as IOException, and a FileNotFoundException gets a shorter
 * "License not found" message.
 */
package com.valsafen.android.internal.drm3;

import android.annotation.TargetApi;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.IrdetoConfiguration;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@TargetApi(18)
public class IrdetoWidevineDrmCallback extends AbstractPostDrmCallback {

  private static final String TAG = "DrmCallback";

  /**
   * Taken from the Widevine configuration's license acquisition URL.
   */
  private final String irdetoUrl;
  private final String accountId;
  private final String ticket;
  private final String sessionId;
  private final String contentId;
  private final String crmId;

  /**
   * In the parameter order ticket comes before accountId, unlike the field order, so positional
   * callers must follow the signature. The URL, accountId, contentId and crmId must be non-empty,
   * while ticket and sessionId may be null.
   */
  public IrdetoWidevineDrmCallback(String irdetoUrl, String ticket, String accountId,
      String sessionId, String contentId, String crmId) {
    this.irdetoUrl = irdetoUrl;
    this.ticket = ticket;
    this.accountId = accountId;
    this.sessionId = sessionId;
    this.contentId = contentId;
    this.crmId = crmId;

    if (irdetoUrl == null || irdetoUrl.isEmpty()) {
      throw new IllegalArgumentException("No valid Irdeto backend URL specified!");
    }
    if (accountId == null || accountId.isEmpty()) {
      throw new IllegalArgumentException("No valid accountId specified!");
    }
    if (contentId == null || contentId.isEmpty()) {
      throw new IllegalArgumentException("No valid contentId specified!");
    }
    if (crmId == null || crmId.isEmpty()) {
      throw new IllegalArgumentException("No valid crmId specified!");
    }
  }

  @NonNull
  public static IrdetoWidevineDrmCallback createIrdetoWidevineDrmCallback(DRMPreIntegrationConfiguration configuration) {
    return fromConfiguration((IrdetoConfiguration) configuration);
  }

  @NonNull
  private static IrdetoWidevineDrmCallback fromConfiguration(IrdetoConfiguration configuration) {
    // A null Widevine configuration throws here, before the constructor's own checks run.
    return new IrdetoWidevineDrmCallback(
        configuration.getWidevine().getLicenseAcquisitionURL(),
        configuration.getTicket(),
        configuration.getAccountId(),
        configuration.getSessionId(),
        configuration.getContentId(),
        configuration.getCrmId());
  }

  @Override
  public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws IOException {
    Uri.Builder parameters = Uri.parse(irdetoUrl).buildUpon();
    parameters.appendQueryParameter("CrmId", crmId);
    parameters.appendQueryParameter("AccountId", accountId);
    parameters.appendQueryParameter("ContentId", contentId);
    // The optional parameters are skipped only when they are null. An empty string is still
    // appended as an empty value.
    if (sessionId != null) {
      parameters.appendQueryParameter("SessionId", sessionId);
    }
    if (ticket != null) {
      parameters.appendQueryParameter("Ticket", ticket);
    }

    Map<String, String> headers = new HashMap<>();
    headers.put("Content-Type", "text/xml");

    Uri uri = parameters.build();

    // FileNotFoundException is a subclass of IOException, so it has to be caught first. Its
    // rethrown exception carries only the message, not the cause, while other IO errors keep the
    // cause.
    try {
      return sendPostRequest(uri.toString(), request.getData(), headers);
    } catch (FileNotFoundException fileNotFoundException) {
      Log.e(TAG, "Error during license acquisition", fileNotFoundException);
      throw new IOException(
          StringBuilderUtil.newStringBuilder("License not found: ").append(fileNotFoundException.getMessage()).toString());
    } catch (IOException e) {
      Log.e(TAG, "Error during license acquisition", e);
      throw new IOException("Error during license acquisition", e);
    }
  }

}
