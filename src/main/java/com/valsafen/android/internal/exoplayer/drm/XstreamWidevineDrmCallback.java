/*
 * Obtains Widevine licenses in two round trips: first a ticket from a ticket acquisition service,
 * then the license itself from a license server. The static factory casts the generic
 * configuration to the service-specific one and takes the session id, stream id, ticket URL and
 * optional Widevine settings from it. executeKeyRequest sends a ticket request through the
 * inherited doRequest and reads the ticket and a license server URL from the reply. It then posts
 * the ticket together with the Base64 key challenge and decodes the license from the second reply.
 * The nested classes are the request and reply shapes for these two exchanges.
 */
package com.valsafen.android.internal.exoplayer.drm;

import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c0.a.a.b.b.m;

import com.valsafen.android.api.source.drm.LicenseType;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.XstreamConfiguration;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;

import d0.e.c.k;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class XstreamWidevineDrmCallback extends AbstractMediaDrmCallback {

  private static final String TAG = "XstrWvDrmCallback";
  private final String sessionId;
  private final LicenseType licenseType;
  private final String ticketAcquisitionUrl;
  private final String streamId;
  private final String licenseAcquisitionURL;
  private String licenseServerUrl;

  /**
   * sessionId may be null and only controls the XSSESSION header; streamId and
   * ticketAcquisitionUrl must be non-empty, or IllegalArgumentException is thrown.
   */
  public XstreamWidevineDrmCallback(@NonNull String sessionId,
                                    @NonNull String ticketAcquisitionUrl,
                                    @NonNull String streamId,
                                    @Nullable LicenseType licenseType,
                                    @Nullable String licenseAcquisitionURL) {

    super();
    this.sessionId = sessionId;
    this.streamId = streamId;
    this.ticketAcquisitionUrl = ticketAcquisitionUrl;
    this.licenseType = licenseType;
    this.licenseAcquisitionURL = licenseAcquisitionURL;

    if (streamId == null || streamId.isEmpty()) {
      throw new IllegalArgumentException("No valid streamId specified!");
    }
    if (ticketAcquisitionUrl == null || ticketAcquisitionUrl.isEmpty()) {
      throw new IllegalArgumentException("No valid ticketAcquisitionUrl specified!");
    }
  }

  @NonNull
  private static XstreamWidevineDrmCallback createXstreamMediaDrmCallbackHandler(XstreamConfiguration drmConfiguration) {

    // Without Widevine settings both values stay null, which makes every request non-persistent
    // and takes the license server URL from the ticket reply.
    LicenseType licenseType = null;
    String licenseAcquisitionURL = null;
    if (drmConfiguration.getWidevine() != null) {
      licenseType = drmConfiguration.getWidevine().getLicenseType();
      licenseAcquisitionURL = drmConfiguration.getWidevine().getLicenseAcquisitionURL();
    }
    return new XstreamWidevineDrmCallback(drmConfiguration.getSessionId(), drmConfiguration.getTicketAcquisitionUrl(), drmConfiguration.getStreamId(),
      licenseType, licenseAcquisitionURL);
  }

  @NonNull
  public static XstreamWidevineDrmCallback createXstreamWidevineDrmCallback(DRMPreIntegrationConfiguration drmConfiguration) {

    return XstreamWidevineDrmCallback.createXstreamMediaDrmCallbackHandler((XstreamConfiguration) drmConfiguration);
  }

  @Override
  public byte[] executeKeyRequest(UUID uuid, final ExoMediaDrm.KeyRequest keyRequest) throws IOException {

    k gson = new k();
    String licenseChallenge = Base64.encodeToString(keyRequest.getData(), Base64.NO_WRAP);

    Map<String, String> licenseRequestProperties = new HashMap<>();
    licenseRequestProperties.put("Content-Type", "application/json");
    licenseRequestProperties.put("Cache-Control", "no-cache");

    // The same header map, including this session header, is reused for the license request.
    if (sessionId != null) {
      // add session id header
      licenseRequestProperties.put("XSSESSION", sessionId);
    }

    Uri.Builder requestUriBuilder = Uri.parse(ticketAcquisitionUrl).buildUpon();
    String url = requestUriBuilder.build().toString();

    String licenseType = "non-persistent";

    // Only PERSISTENT maps to persistent; null or any other license type yields non-persistent.
    if (this.licenseType != null && this.licenseType == LicenseType.PERSISTENT) {
      licenseType = "persistent";
    }

    // The drm type is the same for every request; only the license kind and the stream id vary.
    TicketRequestBody ticketRequest = new TicketRequestBody("widevine_modular", licenseType, streamId);

    byte[] jsonPayload = gson.i(ticketRequest).getBytes();

    byte[] response = doRequest(url, jsonPayload, licenseRequestProperties);

    Object ticketResponseObject = gson.e(new String(response), TicketResponse.class);
    TicketResponse ticketResponse = m.u4(TicketResponse.class).cast(ticketResponseObject);

    // A configured, non-empty license acquisition URL overrides the one in the ticket reply; the
    // choice is stored in the licenseServerUrl field and made again on each call.
    if (this.licenseAcquisitionURL != null && !this.licenseAcquisitionURL.isEmpty()) {
      licenseServerUrl = this.licenseAcquisitionURL;
    }
    else {
      licenseServerUrl = ticketResponse.licenseServerUrl;
    }

    // The challenge was Base64-encoded without line breaks at the start of the method, so the
    // license server receives it as text alongside the ticket.
    LicenseRequest licenseRequest = new LicenseRequest(ticketResponse.ticket, licenseChallenge);

    String licenseRequestPayload = gson.i(licenseRequest);

    byte[] licenseResponse = doRequest(licenseServerUrl, licenseRequestPayload.getBytes(), licenseRequestProperties);

    Object licenseResponseObject = gson.e(new String(licenseResponse), LicenseResponse.class);
    LicenseResponse licenseResponseDTO = m.u4(LicenseResponse.class).cast(licenseResponseObject);
    // The license in the reply is NO_WRAP Base64 and is decoded back into the raw bytes returned
    // to the DRM.
    return Base64.decode(licenseResponseDTO.license, Base64.NO_WRAP);
  }

  /**
   * Reply of the license request; executeKeyRequest reads only its license field.
   */
  public class LicenseResponse {

    private final String license;
    private final String status;

    public LicenseResponse(String license, String status) {

      this.license = license;
      this.status = status;
    }

  }

  public class LicenseRequest {

    private final String ticket;
    private final String payload;

    public LicenseRequest(String ticket, String payload) {
      this.ticket = ticket;
      this.payload = payload;
    }

  }


  public class TicketRequestBody {

    private final String drmType;
    private final String licenseType;
    private final String streamId;

    public TicketRequestBody(String drmtype, String licenseType, String streamId) {
      this.drmType = drmtype;
      this.licenseType = licenseType;
      this.streamId = streamId;
    }

  }


  /**
   * Reply of the ticket request; its licenseServerUrl is used only when no license acquisition URL
   * was configured.
   */
  public class TicketResponse {

    private final String licenseServerUrl;
    private final String ticket;

    public TicketResponse(String licenseServerUrl, String ticket) {
      this.licenseServerUrl = licenseServerUrl;
      this.ticket = ticket;
    }

  }
}
