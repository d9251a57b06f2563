/*
 * Downloads one offline license on a background thread through the given OfflineLicenseHelper,
 * then reports the key bytes or an error on the main thread.
 */
package com.valsafen.android.internal.cache;

import android.os.AsyncTask;

import com.valsafen.android.internal.bridge.InternalErrorCode;
import com.valsafen.android.internal.bridge.JavaScriptCallbackInterface;
import com.valsafen.exoplayer2.drm.DrmInitData;
import com.valsafen.exoplayer2.drm.OfflineLicenseHelper;

public class LicenseCachingTask extends AsyncTask<Void, Void, byte[]> {

    private final DrmInitData drmInitializer;
    private final OfflineLicenseHelper licenseHelper;
    private final JavaScriptCallbackInterface callback;

    public LicenseCachingTask(DrmInitData drmInitializer, OfflineLicenseHelper licenseHelper, JavaScriptCallbackInterface callback) {
        this.drmInitializer = drmInitializer;
        this.licenseHelper = licenseHelper;
        this.callback = callback;
    }

    @Override
    public byte[] doInBackground(Void... params) {
        try {
            return licenseHelper.downloadLicense(this.drmInitializer);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public void onPostExecute(byte[] info) {
        // A null result from downloadLicense itself is reported the same way as a thrown
        // exception, with code UNKNOWN.
        if (info == null) {
            callback.onError(InternalErrorCode.UNKNOWN, "license caching error");
        } else {
            this.callback.onSucces(info);
        }
    }
}
