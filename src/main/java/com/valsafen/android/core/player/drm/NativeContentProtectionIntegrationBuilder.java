/*
 * Holds content protection factories and built integrations in static maps keyed by factory id,
 * and relays certificate and license traffic between JSON strings and those integrations. The
 * required order is add() to store a factory, then build() to parse a DRMConfiguration and create
 * the integration, and only then the on* methods, which look the integration up by that same
 * factory id. Each on* method parses its input, wraps the caller's Callback, and answers with a
 * LicenseOrRequest tagged with either request JSON or Base64 bytes. Failures go to onError.
 */
package com.valsafen.android.core.player.drm;

import android.util.Base64;

import com.valsafen.android.api.contentprotection.CertificateRequestCallback;
import com.valsafen.android.api.contentprotection.CertificateResponseCallback;
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration;
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory;
import com.valsafen.android.api.contentprotection.LicenseRequestCallback;
import com.valsafen.android.api.contentprotection.LicenseResponseCallback;
import com.valsafen.android.api.contentprotection.Request;
import com.valsafen.android.api.contentprotection.Response;
import com.valsafen.android.api.error.ErrorCode;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.core.player.Callback;
import com.valsafen.android.internal.util.gson.ValsaFenSerializerCore;

import java.util.HashMap;
import java.util.Map;

public class NativeContentProtectionIntegrationBuilder {

    /**
     * Type tags tell the receiver which field of LicenseOrRequest is filled: "request" means
     * request JSON, while "license" and "certificate" mean Base64 bytes.
     */
    private static final String TYPE_REQUEST = "request";
    private static final String TYPE_LICENSE = "license";
    private static final String TYPE_CERTIFICATE = "certificate";

    /**
     * volatile so the double-checked read in getInstance never sees a partly built object.
     */
    private static volatile NativeContentProtectionIntegrationBuilder singleton;
    /**
     * Static and unsynchronized, so the maps are shared by every instance. add() writes factories
     * here, and build() reads them.
     */
    private static final Map<String, ContentProtectionIntegrationFactory> keyToFactory = new HashMap<>();
    /**
     * Holds one integration per factory id, and calling build() again with the same id replaces
     * the earlier one.
     */
    private static final Map<String, ContentProtectionIntegration> keyToIntegration = new HashMap<>();

    public static NativeContentProtectionIntegrationBuilder getInstance() {
        // The lock is taken only while no instance exists, and the second check inside it stops
        // two threads from each creating one.
        if (singleton == null) {
            synchronized (NativeContentProtectionIntegrationBuilder.class) {
                if (singleton == null) {
                    singleton = new NativeContentProtectionIntegrationBuilder();
                }
            }
        }
        return singleton;
    }

    public void build(String factoryId, String integrationConfiguration){
        // An unknown factoryId yields null here. The call on the next lines then throws, and the
        // catch reports it as a build failure with the original exception as its cause.
        final ContentProtectionIntegrationFactory factory = keyToFactory.get(factoryId);

        try {
            DRMConfiguration drmConfiguration = ValsaFenSerializerCore.fromJson(integrationConfiguration, DRMConfiguration.class);
            ContentProtectionIntegration contentProtectionIntegration =  factory.build(drmConfiguration);
            // Stored under factoryId rather than an integration id, because the on* methods look
            // it up by that same key.
            keyToIntegration.put(factoryId, contentProtectionIntegration);
        } catch (Exception e){
            throw new IllegalArgumentException("Could not deserialize DRMConfiguration or build the integration for factory " + factoryId + ".", e);
        }

    }

    public void onCertificateRequest(String request, String factoryId, Callback<LicenseOrRequest> callback){
        // The input is parsed before the integration lookup. For a factory id that was never
        // built, the lookup yields null and the call at the end throws, so the callback is not
        // reached.
        Request drmRequest = ValsaFenSerializerCore.fromJson(request, Request.class);
        // The callback's branches share this one result object. Each branch sets the type and a
        // single payload field before calling onSuccess.
        final LicenseOrRequest result = new LicenseOrRequest();
        final CertificateRequestCallback certificateRequestCallback = new CertificateRequestCallback() {
            @Override
            public void request(Request request) {
                result.setType(TYPE_REQUEST);
                // The integration's Request is serialized back to JSON and tagged "request".
                result.setRequest(ValsaFenSerializerCore.toJson(request));
                callback.onSuccess(result);
            }

            @Override
            public void respond(byte[] license) {
                result.setType(TYPE_CERTIFICATE);
                // Base64.DEFAULT wraps the output with newlines: three bytes 0, 1, 2 encode to
                // "AAEC" plus a trailing newline.
                result.setLicense(Base64.encodeToString(license, Base64.DEFAULT));
                callback.onSuccess(result);
            }

            @Override
            public void error(Throwable error) {
                // Every error branch in this class reports CONTENT_PROTECTION_LICENSE_ERROR,
                // certificate flows included, with the throwable's message, which may be null.
                callback.onError(ErrorCode.CONTENT_PROTECTION_LICENSE_ERROR, error.getMessage());
            }
        };
        keyToIntegration.get(factoryId).onCertificateRequest(drmRequest, certificateRequestCallback);
    }

    /**
     * A certificate response callback has no request branch, so it yields either a "certificate"
     * result or an error.
     */
    public void onCertificateResponse(String response, String factoryId, Callback<LicenseOrRequest> callback){
        Response drmResponse = ValsaFenSerializerCore.fromJson(response, Response.class);
        final LicenseOrRequest result = new LicenseOrRequest();
        final CertificateResponseCallback certificateResponseCallback = new CertificateResponseCallback() {
            @Override
            public void respond(byte[] license) {
                result.setType(TYPE_CERTIFICATE);
                result.setLicense(Base64.encodeToString(license, Base64.DEFAULT));
                callback.onSuccess(result);
            }

            @Override
            public void error(Throwable error) {
                callback.onError(ErrorCode.CONTENT_PROTECTION_LICENSE_ERROR, error.getMessage());
            }
        };
        keyToIntegration.get(factoryId).onCertificateResponse(drmResponse, certificateResponseCallback);
    }

    /**
     * Same flow as onCertificateRequest, except a direct response is tagged "license".
     */
    public void onLicenseRequest(String request, String factoryId, Callback<LicenseOrRequest> callback){
        Request drmRequest = ValsaFenSerializerCore.fromJson(request, Request.class);
        final LicenseOrRequest result = new LicenseOrRequest();
        final LicenseRequestCallback licenseRequestCallback = new LicenseRequestCallback() {
            @Override
            public void request(Request request) {
                result.setType(TYPE_REQUEST);
                result.setRequest(ValsaFenSerializerCore.toJson(request));
                callback.onSuccess(result);
            }

            @Override
            public void respond(byte[] license) {
                result.setType(TYPE_LICENSE);
                result.setLicense(Base64.encodeToString(license, Base64.DEFAULT));
                callback.onSuccess(result);
            }

            @Override
            public void error(Throwable error) {
                callback.onError(ErrorCode.CONTENT_PROTECTION_LICENSE_ERROR, error.getMessage());
            }
        };
        keyToIntegration.get(factoryId).onLicenseRequest(drmRequest, licenseRequestCallback);
    }

    /**
     * Yields either a "license" result or an error, since this callback has no request branch.
     */
    public void onLicenseResponse(String response, String factoryId, Callback<LicenseOrRequest> callback){
        Response drmResponse = ValsaFenSerializerCore.fromJson(response, Response.class);
        final LicenseOrRequest result = new LicenseOrRequest();
        final LicenseResponseCallback licenseResponseCallback = new LicenseResponseCallback() {

            @Override
            public void respond(byte[] license) {
                result.setType(TYPE_LICENSE);
                result.setLicense(Base64.encodeToString(license, Base64.DEFAULT));
                callback.onSuccess(result);
            }

            @Override
            public void error(Throwable error) {
                callback.onError(ErrorCode.CONTENT_PROTECTION_LICENSE_ERROR, error.getMessage());
            }
        };
        keyToIntegration.get(factoryId).onLicenseResponse(drmResponse, licenseResponseCallback);
    }

    /**
     * Replaces any factory already stored under the id. An integration built earlier from the old
     * factory stays in use until build() is called again.
     */
    public void add(String factoryId, ContentProtectionIntegrationFactory factory){
        keyToFactory.put(factoryId, factory);
    }

}
