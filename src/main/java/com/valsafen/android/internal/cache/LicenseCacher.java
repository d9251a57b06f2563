/*
 * Downloads offline DRM licenses on request from JavaScript and keeps the helper used for each
 * one, so it can be released later. cacheLicense builds the scheme data from a JSON initializer
 * and Base64 init data, then runs a LicenseCachingTask. On success the returned key bytes are
 * Base64-encoded, and that string becomes the map key for the helper. evictLicense and reset look
 * the helper up by that same string, and all results go back through one shared callback handler.
 */
package com.valsafen.android.internal.cache;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.bridge.BytesJavaScriptCallback;
import com.valsafen.android.internal.bridge.InternalErrorCode;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.bridge.JavaScriptCallbackInterface;
import com.valsafen.android.internal.bridge.VoidJavaScriptCallback;
import com.valsafen.android.internal.contentprotection.integration.ContentProtectionIntegrationInitProvider;
import com.valsafen.android.internal.exoplayer.drm.MediaDrmCallbackHelper;
import com.valsafen.android.internal.exoplayer.dto.DrmInitializer;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.exoplayer2.drm.DrmInitData;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;
import com.valsafen.exoplayer2.drm.FrameworkMediaCrypto;
import com.valsafen.exoplayer2.drm.FrameworkMediaDrm;
import com.valsafen.exoplayer2.drm.MediaDrmCallback;
import com.valsafen.exoplayer2.drm.OfflineLicenseHelper;
import com.valsafen.exoplayer2.drm.UnsupportedDrmException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LicenseCacher {
    private static final String TAG = "LicenseCacher";
    @NonNull
    private final JavaScriptCallbackHandler callbackHandler;
    @NonNull
    private final String userAgent;
    @NonNull
    private final ContentProtectionIntegrationInitProvider initProvider;

    @NonNull
    private Map<String, OfflineLicenseHelper<FrameworkMediaCrypto>> licenseHelperList = new HashMap<>();

    public LicenseCacher(@NonNull JavaScript javaScript, @NonNull String userAgent, @NonNull ContentProtectionIntegrationInitProvider initProvider) {
        this.callbackHandler = createCallbackHandler(javaScript);
        this.userAgent = userAgent;
        this.initProvider = initProvider;
    }

    /**
     * Every callback goes through one handler bound to a fixed JavaScript object path, and
     * callback ids tell the calls apart.
     */
    private JavaScriptCallbackHandler createCallbackHandler(@NonNull JavaScript javaScript) {
        return new JavaScriptCallbackHandler(
                javaScript,
                "valsafenCacheUtils.cacheCallbackHandler"
        );
    }

    /**
     * Exactly one SchemeData is built, with its UUID taken from the key system's uuid string; a
     * malformed string makes UUID.fromString throw IllegalArgumentException.
     */
    private static DrmInitData createDrmInitData(@NonNull DrmInitializer drmInitializer, byte[] initData) {
        UUID drmScheme = UUID.fromString(drmInitializer.keySystem.uuid);
        DrmInitData.SchemeData[] schemeData = new DrmInitData.SchemeData[1];
        schemeData[0] = new DrmInitData.SchemeData(drmScheme, drmInitializer.mimeType, initData);
        return new DrmInitData(schemeData);
    }

    /**
     * Each call creates a new framework MediaDrm and OfflineLicenseHelper. JSON, uuid or
     * unsupported-DRM failures throw on the calling thread, while download failures reach
     * JavaScript through onError.
     */
    @JavascriptInterface
    public void cacheLicense(String drmInitializerJson, String initData, int callbackId) throws UnsupportedDrmException {
        DrmInitializer drmInitializer = ValsaFenSerializer.fromJson(drmInitializerJson, DrmInitializer.class);
        MediaDrmCallback callback = MediaDrmCallbackHelper.createMediaDrmCallback(drmInitializer.drmConfiguration, userAgent, initProvider);
        UUID uuid = UUID.fromString(drmInitializer.keySystem.uuid);
        DrmInitData drmInitData = createDrmInitData(drmInitializer, Base64.decode(initData, Base64.DEFAULT));
        BytesJavaScriptCallback javaScriptCallback = new BytesJavaScriptCallback(callbackId, callbackHandler, null);
        OfflineLicenseHelper<FrameworkMediaCrypto> licenseHelper = new OfflineLicenseHelper<>(uuid, (ExoMediaDrm) FrameworkMediaDrm.newInstance(uuid), callback, new HashMap<>());
        new LicenseCachingTask(drmInitData, licenseHelper,
                new JavaScriptCallbackInterface<byte[]>() {
                    @Override
                    public void onSucces(byte[] result) {
                        String byteString = Base64.encodeToString(result, Base64.DEFAULT);
                        // The helper is stored only after a successful download, so a failed
                        // download leaves the map unchanged.
                        licenseHelperList.put(byteString, licenseHelper);
                        javaScriptCallback.onSucces(result);
                    }

                    @Override
                    public void onError(InternalErrorCode error, String errorMessage) {
                        javaScriptCallback.onError(error, errorMessage);
                    }
                }).execute();
    }

    /**
     * A key that is not in the map is reported as success at once, so a repeated eviction is not
     * an error. A known key is decoded and released on a background task, but its map entry stays
     * in place until reset.
     */
    @JavascriptInterface
    public void evictLicense(String licenseKeyAsString, int callbackId) {
        VoidJavaScriptCallback callback = new VoidJavaScriptCallback(callbackId, callbackHandler);
        if (licenseHelperList.containsKey(licenseKeyAsString)) {
            byte[] licenseKey = Base64.decode(licenseKeyAsString, Base64.NO_WRAP);
            new LicenseEvictTask(licenseKey, licenseHelperList.get(licenseKeyAsString), callback).execute();
        } else {
            callback.onSucces();
        }
    }

    /**
     * This releases the helper and drops its entry; an unknown key is ignored, and nothing is
     * reported back to JavaScript.
     */
    @JavascriptInterface
    public void reset(String licenseKeyAsString) {
        if (licenseHelperList.containsKey(licenseKeyAsString)) {
            licenseHelperList.get(licenseKeyAsString).release();
            licenseHelperList.remove(licenseKeyAsString);
        }

    }
}
