/*
 * Runs a subclass's license selection in the background via AsyncTaskRunner, then reports a
 * license or a LicenseException to the callback, using the exception field as state shared between
 * the two phases.
 */
package com.valsafen.android.internal.license

import androidx.annotation.WorkerThread
import com.valsafen.android.internal.license2.License
import com.valsafen.android.internal.license2.LicenseException
import com.valsafen.android.internal.playerutil.AsyncTaskRunner

abstract class SelectLicenseTask : AsyncTaskRunner.Task<License?> {
    interface Callback {
        fun onLicenseSelected(licenseData: License?)
        fun onException(exception: LicenseException)
    }

    private var callback: Callback? = null
    /**
     * Set only in doInBackground; if non-null, onPostExecute reports it instead of a license.
     */
    private var licenseException: LicenseException? = null

    constructor(callback: Callback?) {
        this.callback = callback
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun getCallback(): Callback? {
        return callback
    }

    override fun doInBackground(): License? {
        return try {
            selectLicense()
        } catch (e: LicenseException) {
            licenseException = e
            null
        }
    }

    override fun onPostExecute(license: License?) {
        // With no callback set, the result and any exception are dropped.
        callback?.let { callback ->
            licenseException?.let {
                callback.onException(it)
            } ?: callback.onLicenseSelected(license)
        }
    }

    /**
     * A null return reaches onLicenseSelected as is and is not treated as an error.
     */
    @WorkerThread
    @Throws(LicenseException::class)
    abstract fun selectLicense(): License?
}
