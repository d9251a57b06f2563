/*
 * Fetches a Widevine license in two JSON POSTs and returns the raw license bytes to the DRM layer.
 * The first POST sends the DRM type, license type and stream id to the ticket acquisition URL and
 * reads back a ticket and a license server URL. The second POST sends that ticket and the base64
 * key request to the license server, then base64-decodes the license field of the reply. Both
 * POSTs share one header map, which carries the session header when a session id exists. The
 * static factory builds the callback from a pre-integration configuration and takes license type
 * and URL from its Widevine part when there is one.
 */
package com.valsafen.android.internal.drm3;

import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valsafen.android.api.source.drm.LicenseType;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.XstreamConfiguration;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public class XstreamWidevineDrmCallback extends AbstractPostDrmCallback {

  private static final String TAG = "XstrWvDrmCallback";

  private final String sessionId;
  private final String streamId;
  private final String ticketAcquisitionUrl;
  private final LicenseType licenseType;
  private final String licenseAcquisitionURL;
  /**
   * Reassigned on every executeKeyRequest call, so it holds the server used by the latest request.
   */
  private String licenseServerUrl;

  public XstreamWidevineDrmCallback(@Nullable final String sessionId, @Nullable final String ticketAcquisitionUrl,
                                    @Nullable final String streamId, @Nullable final LicenseType licenseType,
                                    @Nullable final String licenseAcquisitionURL) {
    this.sessionId = sessionId;
    this.streamId = streamId;
    this.ticketAcquisitionUrl = ticketAcquisitionUrl;
    this.licenseType = licenseType;
    this.licenseAcquisitionURL = licenseAcquisitionURL;

    // The check runs after the fields are assigned; only streamId and ticketAcquisitionUrl are
    // required, and null or empty values for them throw.
    if (streamId == null || streamId.isEmpty())
      throw new IllegalArgumentException("No valid streamId specified!");
    if (ticketAcquisitionUrl == null || ticketAcquisitionUrl.isEmpty())
      throw new IllegalArgumentException("No valid ticketAcquisitionUrl specified!");
  }

  @NonNull
  private static XstreamWidevineDrmCallback createFromConfiguration(@NonNull final XstreamConfiguration configuration) {
    // Without a Widevine section both stay null, which later means "non-persistent" and a license
    // server URL taken from the ticket response.
    LicenseType licenseType = null;
    String licenseAcquisitionURL = null;
    if (configuration.getWidevine() != null) {
      licenseType = configuration.getWidevine().getLicenseType();
      licenseAcquisitionURL = configuration.getWidevine().getLicenseAcquisitionURL();
    }

    return new XstreamWidevineDrmCallback(configuration.getSessionId(), configuration.getTicketAcquisitionUrl(),
            configuration.getStreamId(), licenseType, licenseAcquisitionURL);
  }

  @Override
  public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws IOException {
    Gson gson = new Gson();

    // NO_WRAP keeps the challenge on one line so it can sit in a JSON string value.
    String rawData = Base64.encodeToString(request.getData(), Base64.NO_WRAP);
    HashMap<String, String> headers = new HashMap<>();
    headers.put("Content-Type", "application/json");
    headers.put("Cache-Control", "no-cache");
    if (sessionId != null) {
      headers.put("XSSESSION", sessionId);
    }

    // Any license type other than PERSISTENT, null included, is sent as "non-persistent".
    String licenseTypeString = "non-persistent";
    if (licenseType != null) {
      if (licenseType == LicenseType.PERSISTENT) {
        licenseTypeString = "persistent";
      }
    }
    LicenseRequest licenseStatusRequest = new LicenseRequest(
            "widevine_modular", licenseTypeString, streamId);
    byte[] licenceTicketPostDataBytes = gson.toJson(licenseStatusRequest).getBytes();
    Uri parse = Uri.parse(ticketAcquisitionUrl);
    // The builder adds nothing, so the posted string is the configured URL as parsed by Uri.
    Uri.Builder ticketAcquisitionUrlBuilder = parse.buildUpon();
    String ticketAcquisitionUrlString = ticketAcquisitionUrlBuilder.build().toString();
    byte[] ticketBytes = sendPostRequest(ticketAcquisitionUrlString, licenceTicketPostDataBytes, headers);

    LicenseTicketResponse licenseTicketResponse = gson.fromJson(new String(ticketBytes), LicenseTicketResponse.class);
    // A non-empty configured URL takes precedence over the one returned with the ticket.
    if (licenseAcquisitionURL != null && !licenseAcquisitionURL.isEmpty()) {
      licenseServerUrl = licenseAcquisitionURL;
    } else {
      licenseServerUrl = LicenseTicketResponse.getLicenseServerUrl(licenseTicketResponse);
    }

    TicketRequest ticketRequest = new TicketRequest(
            LicenseTicketResponse.getTicket(licenseTicketResponse), rawData);

    byte[] postData = gson.toJson(ticketRequest).getBytes();
    // The same headers go to the license server, including the JSON content type and the session
    // header.
    byte[] licenseBytes = sendPostRequest(licenseServerUrl, postData, headers);

    LicenseResponse licenseResponse = gson.fromJson(new String(licenseBytes), LicenseResponse.class);
    // The license arrives base64-encoded inside JSON and is decoded to raw bytes for the DRM
    // session.
    return Base64.decode(LicenseResponse.getLicense(licenseResponse), Base64.NO_WRAP);
  }

  @NonNull
  public static XstreamWidevineDrmCallback createXstreamWidevineDrmCallback(
          @NonNull final DRMPreIntegrationConfiguration configuration) {

    // The cast throws ClassCastException for any configuration that is not an
    // XstreamConfiguration.
    final XstreamConfiguration xstreamConfig = (XstreamConfiguration) configuration;
    return XstreamWidevineDrmCallback.createFromConfiguration(xstreamConfig);
  }

  /**
   * Gson serializes these by field name, giving a body such as
   * {"drmType":"widevine_modular","licenseType":"non-persistent","streamId":"..."}.
   */
  public class LicenseRequest {
    private final String drmType;
    private final String licenseType;
    private final String streamId;

    public LicenseRequest(final String drmType, final String licenseType, final String streamId) {
      this.drmType = drmType;
      this.licenseType = licenseType;
      this.streamId = streamId;
    }
  }

  /**
   * Gson fills this from the ticket reply; the static accessors read its fields.
   */
  public class LicenseTicketResponse {
    private final String licenseServerUrl;
    private final String ticket;

    public LicenseTicketResponse(final String licenseServerUrl, final String ticket) {
      this.licenseServerUrl = licenseServerUrl;
      this.ticket = ticket;
    }

    public static String getLicenseServerUrl(final LicenseTicketResponse licenseTicketResponse) {
      return licenseTicketResponse.licenseServerUrl;
    }

    public static String getTicket(final LicenseTicketResponse licenseTicketResponse) {
      return licenseTicketResponse.ticket;
    }
  }

  public class TicketRequest {
    private final String ticket;
    private final String payload;

    public TicketRequest(String ticket, String payload) {
      this.ticket = ticket;
      this.payload = payload;
    }
  }

  /**
   * Only the license field is read here; status is parsed but not used.
   */
  public class LicenseResponse {
    private final String license;
    private final String status;

    public LicenseResponse(final String license, final String status) {
      this.license = license;
      this.status = status;
    }

    public static String getLicense(final LicenseResponse licenseResponse) {
      return licenseResponse.license;
    }
  }
}
