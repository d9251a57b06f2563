/*
 * Keeps one nullable License that can be replaced at any time; license() returns whatever was last
 * set.
 */
package com.valsafen.android.internal.license2

class LicenseHolder {
    private var license: License?
    @JvmOverloads
    constructor(license: License? = null) {
        this.license = license
    }

    fun license(): License? {
        return license
    }

    fun updateLicense(license: License?) {
        this.license = license
    }
}
