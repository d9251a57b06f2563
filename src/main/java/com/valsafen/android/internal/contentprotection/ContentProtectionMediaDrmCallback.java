/*
 * Answers the player's DRM provisioning and key requests. Provisioning goes straight to HTTP. Key
 * requests go through a content protection integration. A key request whose body equals a fixed
 * two-byte marker is treated as a certificate request, and any other as a license request. The
 * integration may answer with bytes, report an error, or return a Request, which is sent over HTTP
 * with its response passed back to the integration. The calling thread waits on a per-call
 * BlockingResult that these callbacks fill in.
 */
package com.valsafen.android.internal.contentprotection;

import androidx.annotation.NonNull;

import com.valsafen.android.api.contentprotection.CertificateRequestCallback;
import com.valsafen.android.api.contentprotection.CertificateResponseCallback;
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration;
import com.valsafen.android.api.contentprotection.LicenseRequestCallback;
import com.valsafen.android.api.contentprotection.LicenseResponseCallback;
import com.valsafen.android.api.contentprotection.Request;
import com.valsafen.android.api.contentprotection.Response;
import com.valsafen.android.internal.network2.HttpRequest;
import com.valsafen.android.internal.playerutil.BlockingResult;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;
import com.valsafen.exoplayer2.drm.MediaDrmCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.UUID;

/**
 * {@link MediaDrmCallback} that hands key requests to a content protection integration.
 */
public class ContentProtectionMediaDrmCallback implements MediaDrmCallback {

    @NonNull
    private final ContentProtectionIntegration contentProtectionIntegration;

    public ContentProtectionMediaDrmCallback(@NonNull ContentProtectionIntegration contentProtectionIntegration) {
        this.contentProtectionIntegration = contentProtectionIntegration;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
        // The provisioning URL is the default URL with a signedRequest parameter appended. That
        // parameter holds the request data decoded with the platform default charset.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        Response response = performRequest(new Request(url));
        // Provisioning returns the raw HTTP body; the integration plays no part in it.
        return response.getBody();
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws Exception {
        // The key request's default URL and data seed the Request, so the integration sees what
        // the player would have sent.
        Request request = new Request(keyRequest.getDefaultUrl());
        request.setBody(keyRequest.getData());
        // Arrays.equals compares contents, so any body with exactly these two bytes takes the
        // certificate path, whatever array holds them.
        if (Arrays.equals(keyRequest.getData(), CERTIFICATE_REQUEST_BODY)) {
            return handleCertificateRequest(request);
        } else {
            return handleLicenseRequest(request);
        }
    }

    private static final byte[] CERTIFICATE_REQUEST_BODY = new byte[]{0x08, 0x04};

    private byte[] handleCertificateRequest(Request request) throws Exception {
        // A fresh result holder for each call keeps results from concurrent key requests apart.
        BlockingResult<byte[]> blockingResult = new BlockingResult<>();
        // Handle the certificate request in an SDK-specific way.
        contentProtectionIntegration.onCertificateRequest(request, new CertificateRequestCallback() {
            @Override
            public void error(Throwable error) {
                blockingResult.setException(error);
            }

            @Override
            public void request(Request request) {
                try {
                    // The HTTP call runs on whichever thread the integration uses to invoke
                    // request, which can be the thread that is waiting below.
                    Response response = performRequest(request);
                    // The integration gets the HTTP response and can answer with its own bytes or
                    // with an error.
                    ContentProtectionMediaDrmCallback.this.contentProtectionIntegration.onCertificateResponse(response, new CertificateResponseCallback() {
                        @Override
                        public void error(Throwable error) {
                            blockingResult.setException(error);
                        }

                        @Override
                        public void respond(byte[] response) {
                            blockingResult.setResult(response);
                        }
                    });
                    blockingResult.setResult(response.getBody());
                } catch (IOException e) {
                    blockingResult.setException(e);
                }
            }

            @Override
            public void respond(byte[] response) {
                blockingResult.setResult(response);
            }
        });

        // Waits on the holder that the callbacks above fill in through setResult or setException.
        return blockingResult.waitForResult();
    }

    /**
     * Follows the same path as the certificate handler, but uses the license callbacks and
     * integration methods.
     */
    private byte[] handleLicenseRequest(Request request) throws Exception {
        BlockingResult<byte[]> blockingResult = new BlockingResult<>();
        // Handle the license request in an SDK-specific way.
        contentProtectionIntegration.onLicenseRequest(request, new LicenseRequestCallback() {
            @Override
            public void error(Throwable error) {
                blockingResult.setException(error);
            }

            @Override
            public void request(Request request) {
                try {
                    Response response = performRequest(request);
                    ContentProtectionMediaDrmCallback.this.contentProtectionIntegration.onLicenseResponse(response, new LicenseResponseCallback() {
                        @Override
                        public void error(Throwable error) {
                            blockingResult.setException(error);
                        }

                        @Override
                        public void respond(byte[] response) {
                            blockingResult.setResult(response);
                        }
                    });
                    blockingResult.setResult(response.getBody());
                } catch (IOException e) {
                    blockingResult.setException(e);
                }
            }

            @Override
            public void respond(byte[] response) {
                blockingResult.setResult(response);
            }
        });

        return blockingResult.waitForResult();
    }

    /**
     * Sends the request with its method, URL and headers. The body is streamed only when one is
     * present, and the whole reply is collected in memory. The connection is closed in finally
     * even when open, send or receive throws.
     */
    private Response performRequest(Request request) throws IOException {
        // Starts as null so that finally skips close when construction itself failed, for example
        // through a MalformedURLException from new URL.
        HttpRequest contentProtectionRequest = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            contentProtectionRequest =
                    new HttpRequest(
                            request.getMethod().toString(),
                            new URL(request.getUrl()),
                            request.getHeaders());
            contentProtectionRequest.open();
            // A null body, as for a bodiless GET, sends nothing before reading the reply.
            if (request.getBody() != null) {
                InputStream inputStream = new ByteArrayInputStream(request.getBody());
                contentProtectionRequest.send(inputStream);
            }
            contentProtectionRequest.receive(outputStream);
            // The response URL is the request's own URL, and the body is everything receive wrote
            // into the in-memory stream.
            return new ContentProtectionResponse(
                    request,
                    request.getUrl(),
                    contentProtectionRequest.getResponseCode(),
                    contentProtectionRequest.getResponseMessage(),
                    // the request's headers stand in for the response headers
                    request.getHeaders(),
                    outputStream.toByteArray()
            );
        } finally {
            if (contentProtectionRequest != null) {
                contentProtectionRequest.close();
            }
        }
    }

}
