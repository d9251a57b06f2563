/*
 * Selects a license for a possibly null source, starting from whatever license LicenseHolder
 * contains when the task runs, and stores the result back in the holder.
 */
package com.valsafen.android.internal.license2

import androidx.annotation.WorkerThread
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.license.SelectLicenseTask

internal class SelectSourceLicenseTask(
        private val licenseHolder: LicenseHolder,
        private val licenseSelector: LicenseSelector,
        private val sourceDescription: SourceDescription?,
        callback: SelectLicenseTask.Callback?,
) : SelectLicenseTask(callback) {

    @WorkerThread
    @Throws(LicenseException::class)
    public override fun selectLicense(): License {
        // The holder is read and then written, so the result depends on what an earlier task put
        // there. If selection throws a LicenseException, no update happens.
        return licenseSelector.selectSourceLicense(licenseHolder.license(), sourceDescription).also {
            licenseHolder.updateLicense(it)
        }
    }
}
