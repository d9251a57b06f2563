/*
 * Runs on a worker thread, asking LicenseSelector for the player-level license and storing it in
 * the shared LicenseHolder before returning it. If a LicenseException is thrown, the holder is
 * left untouched and the exception goes to SelectLicenseTask.
 */
package com.valsafen.android.internal.license2

import androidx.annotation.WorkerThread
import com.valsafen.android.internal.license.SelectLicenseTask

internal class SelectPlayerLicenseTask(
        private val licenseHolder: LicenseHolder,
        private val licenseSelector: LicenseSelector,
        callback: SelectLicenseTask.Callback?,
) : SelectLicenseTask(callback) {
    @WorkerThread
    @Throws(LicenseException::class)
    public override fun selectLicense(): License {
        return licenseSelector.selectPlayerLicense().also {
            licenseHolder.updateLicense(it)
        }
    }
}
