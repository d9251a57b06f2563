package com.valsafen.android.internal.contentprotection;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.valsafen.android.api.contentprotection.CertificateRequestCallback;
import com.valsafen.android.api.contentprotection.CertificateResponseCallback;
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration;
import com.valsafen.android.api.contentprotection.LicenseRequestCallback;
import com.valsafen.android.api.contentprotection.LicenseResponseCallback;
import com.valsafen.android.api.contentprotection.Request;
import com.valsafen.android.api.contentprotection.Response;
import com.valsafen.android.internal.callback.CallbackHandler;
import com.valsafen.android.internal.callback.ErrorCode;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

/**
 * Exposed to JS as the object returned from ContentProtectionIntegrationManager. Each method
 * receives a JSON event from JS and a callback id, and every outcome is sent back through the
 * shared CallbackHandler under that same id.
 */
public class ContentProtectionBridge {

    private final ContentProtectionIntegration integration;
    private final CallbackHandler callbackHandler;

    public ContentProtectionBridge(ContentProtectionIntegration integration, CallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
        this.integration = integration;
    }

    /**
     * Called from JS when a certificate request event is dispatched.
     * <p>
     * The request is handed to the content protection integration, whose callback
     * passes the result back to JS.
     *
     * @param requestJson the certificate request event represented as JSON
     * @param id          the id of the callback interface in JS to coordinate method invocations on
     *                    a callback to JS from java.
     */
    @JavascriptInterface
    public void onCertificateRequest(String requestJson, int id) {
        // A malformed requestJson throws here, before the integration is called. In that case no
        // callback is sent for this id.
        Request request = ValsaFenSerializer.fromJson(requestJson, Request.class);
        integration.onCertificateRequest(request, new CertificateRequestCallback() {
            @Override
            public void error(Throwable error) {
                // getMessage() may be null, so JS can receive an error that carries no message
                // text.
                callbackHandler.error(id, ErrorCode.UNKNOWN, error.getMessage());
            }

            @Override
            public void request(Request request) {
                // The integration asks for the network request to be performed on its behalf,
                // possibly with a changed URL, headers or body. That request goes back to JS as
                // JSON under the "request" label.
                callbackHandler.handle(id, "request", ValsaFenSerializer.toJson(request));
            }

            @Override
            public void respond(byte[] response) {
                // Base64.DEFAULT inserts line breaks every 76 characters, so JS must decode with a
                // whitespace-tolerant decoder. The "certificate" label tells JS that no further
                // request is needed.
                callbackHandler.handle(id, "certificate", Base64.encodeToString(response, Base64.DEFAULT));
            }
        });
    }

    /**
     * Called from JS when a certificate response event is dispatched.
     * <p>
     * The response is handed to the content protection integration, whose callback
     * passes the result back to JS.
     *
     * @param responseJson the certificate response event represented as JSON
     * @param id           the id of the callback interface in JS to coordinate method invocations on
     *                     a callback to JS from java.
     */
    @JavascriptInterface
    public void onCertificateResponse(String responseJson, int id) {
        // Response callbacks carry only a result or an error, so success is sent without a label.
        Response response = ValsaFenSerializer.fromJson(responseJson, Response.class);
        integration.onCertificateResponse(response, new CertificateResponseCallback() {
            @Override
            public void error(Throwable error) {
                callbackHandler.error(id, ErrorCode.UNKNOWN, error.getMessage());
            }

            @Override
            public void respond(byte[] response) {
                // Unlike the request callbacks, no label is sent here, because the payload is
                // always the final certificate.
                callbackHandler.handle(id, Base64.encodeToString(response, Base64.DEFAULT));
            }
        });
    }

    /**
     * Called from JS when a license request event is dispatched.
     * <p>
     * The request is handed to the content protection integration, whose callback
     * passes the result back to JS.
     *
     * @param requestJson the license request event represented as JSON
     * @param id          the id of the callback interface in JS to coordinate method invocations on
     *                    a callback to JS from java.
     */
    @JavascriptInterface
    public void onLicenseRequest(String requestJson, int id) {
        // This mirrors onCertificateRequest, but the final payload is labelled "license".
        Request request = ValsaFenSerializer.fromJson(requestJson, Request.class);
        integration.onLicenseRequest(request, new LicenseRequestCallback() {
            @Override
            public void error(Throwable error) {
                callbackHandler.error(id, ErrorCode.UNKNOWN, error.getMessage());
            }

            @Override
            public void request(Request request) {
                callbackHandler.handle(id, "request", ValsaFenSerializer.toJson(request));
            }

            @Override
            public void respond(byte[] response) {
                callbackHandler.handle(id, "license", Base64.encodeToString(response, Base64.DEFAULT));
            }
        });
    }

    /**
     * Called from JS when a license response event is dispatched.
     * <p>
     * The response is handed to the content protection integration, whose callback
     * passes the result back to JS.
     *
     * @param responseJson the license response event represented as JSON
     * @param id           the id of the callback interface in JS to coordinate method invocations on
     *                     a callback to JS from java.
     */
    @JavascriptInterface
    public void onLicenseResponse(String responseJson, int id) {
        Response response = ValsaFenSerializer.fromJson(responseJson, Response.class);
        integration.onLicenseResponse(response, new LicenseResponseCallback() {
            @Override
            public void error(Throwable error) {
                callbackHandler.error(id, ErrorCode.UNKNOWN, error.getMessage());
            }

            @Override
            public void respond(byte[] response) {
                // The license payload is sent unlabelled, the same as in onCertificateResponse.
                callbackHandler.handle(id, Base64.encodeToString(response, Base64.DEFAULT));
            }
        });
    }

}
