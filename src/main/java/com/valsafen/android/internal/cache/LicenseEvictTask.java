/*
 * Releases one cached offline license on a background thread, then sends success or SESSION_ERROR
 * to JavaScript on the main thread.
 */
package com.valsafen.android.internal.cache;

import android.os.AsyncTask;

import com.valsafen.android.internal.bridge.InternalErrorCode;
import com.valsafen.android.internal.bridge.VoidJavaScriptCallback;
import com.valsafen.exoplayer2.drm.OfflineLicenseHelper;

public class LicenseEvictTask extends AsyncTask<Void, Void, Boolean> {

    private final byte[] licenseKeyId;
    private final OfflineLicenseHelper licenseHelper;
    private final VoidJavaScriptCallback callback;

    public LicenseEvictTask(byte[] licenseKeyId, OfflineLicenseHelper licenseHelper, VoidJavaScriptCallback callback) {
        this.licenseHelper = licenseHelper;
        this.licenseKeyId = licenseKeyId;
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        try {
            licenseHelper.releaseLicense(this.licenseKeyId);
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean info) {
        // The result is unboxed here, and doInBackground only returns true or false, so it is
        // never null.
        if (info) {
            this.callback.onSucces();
        } else {
            callback.onError(InternalErrorCode.SESSION_ERROR, "Unable to release cached license.");
        }
    }
}
