/*
 * Picks the License the player runs with and checks it against sources. It uses a LicenseChecker
 * for status and a LicenseManager for the cached copy, renewal and server fetch.
 * selectPlayerLicense tries in turn the config license string, the cached license and a server
 * fetch, renewing when expiry is near. selectSourceLicense renews a nearly expired candidate, then
 * requires it to be valid and to cover every source. Licenses accepted from renewal or the server
 * are cached; a failed renewal or an unusable cached license clears the cache.
 */
package com.valsafen.android.internal.license2

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.core.player.env.SessionStorage
import com.valsafen.android.internal.license2.LicenseChecker.LicenseStatus.EXPIRED
import com.valsafen.android.internal.license2.LicenseChecker.LicenseStatus.INVALID
import com.valsafen.android.internal.license2.LicenseChecker.LicenseStatus.VALID

class LicenseSelector {
    private val playerConfig: ValsaFenConfig
    private val licenseChecker: LicenseChecker
    private val licenseSource: LicenseManager

    /**
     * Lets tests inject the checker and license source; the public constructor builds them from
     * the app's session storage.
     */
    @VisibleForTesting
    internal constructor(
        playerConfig: ValsaFenConfig,
        licenseChecker: LicenseChecker,
        licenseSource: LicenseManager
    ) {
        this.playerConfig = playerConfig
        this.licenseChecker = licenseChecker
        this.licenseSource = licenseSource
    }

    constructor(playerConfig: ValsaFenConfig) {
        this.playerConfig = playerConfig
        licenseChecker = LicenseChecker()
        val sessionStorage: SessionStorage = AppContextHelper.getSingleTon().sessionStorage
        licenseSource = LicenseManager(sessionStorage)
    }

    /**
     * On any failure, including a renewed license that is not VALID, the cached license is cleared
     * too.
     */
    private fun renewLicenseFromUrl(url: String?): License? {
        val license = licenseSource.tryRenewLicense(url)
        if (license != null && licenseChecker.checkPlayerLicense(license) == VALID) {
            licenseSource.cacheLicense(license.encode())
            return license
        } else {
            licenseSource.clearCachedLicense()
            return null
        }
    }

    @WorkerThread
    @Throws(LicenseException::class)
    fun selectPlayerLicense(): License {
        var licenseUrl = playerConfig.licenseUrl
        val license = playerConfig.license
        var license1: License? = null

        var checkedStatus = INVALID
        // A config license string wins over the URL, and createFromEncoded throws at once if it is
        // malformed or invalid. A missing URL is then derived from the default base and the key.
        if (license != null && !license.isEmpty()) {
            // Player config contains a license string
            license1 = License.createFromEncoded(license)
            if (licenseUrl == null || licenseUrl.isEmpty()) {
                // Fall back to the default validation URL for this key
                licenseUrl = DEFAULT_LICENSE_URL + license1.key
            }
        } else {
            if (licenseUrl == null || licenseUrl.isEmpty()) {
                // Return the default license when no license is provided
                return License.createDefaultLicense()
            }
        }

        val cachedLicense = licenseSource.getCachedLicense()
        // A VALID config license is returned even when the cache holds a fresher one. Renewal is
        // tried only when both it and any cached license are about to expire, and a failed renewal
        // still returns the config license.
        if (license1 != null) {
            // Fastpath for license string, no need to prefer local storage
            checkedStatus = licenseChecker.checkPlayerLicense(license1)
            if (checkedStatus == VALID) {
                if (license1.isAboutToExpire && (cachedLicense == null || cachedLicense.isAboutToExpire)) {
                    val newLicense = renewLicenseFromUrl(licenseUrl)
                    if (newLicense != null) {
                        return newLicense
                    }
                    // Otherwise continue
                }
                return license1
            }
            // Continue otherwise
        }

        // Else, check cachedLicense
        if (cachedLicense != null) {
            // Else, retrieve from local cache
            val localStatus = licenseChecker.checkPlayerLicense(cachedLicense)
            // Only reached without a VALID config license. checkedStatus still holds the config
            // license's status, so an invalid cache does not change which error is thrown later.
            if (localStatus == VALID) {
                if (cachedLicense.isAboutToExpire) {
                    val newLicense = renewLicenseFromUrl(licenseUrl)
                    if (newLicense != null) {
                        return newLicense
                    }
                    // Otherwise continue
                }
                return cachedLicense
            } else {
                // If not valid, clear the locally cached license
                licenseSource.clearCachedLicense()
            }
        }

        // Else, Retrieve from server
        val licenseEncoded = licenseSource.getLicenseFromServer(licenseUrl)
        // A server license that parses but is not VALID leaves its status in checkedStatus for the
        // error below. A malformed one throws from createFromEncoded.
        if (licenseEncoded != null) {
            val serverLicense = License.createFromEncoded(licenseEncoded)
            checkedStatus = licenseChecker.checkPlayerLicense(serverLicense)
            if (checkedStatus == VALID) {
                licenseSource.cacheLicense(licenseEncoded)
                return serverLicense
            }
        } else {
            // With no server answer, an EXPIRED config license whose URL was derived from its key
            // is replaced by a copy that never expires. A license URL set in the config disables
            // this.
            if (license1 != null) {
                if (checkedStatus == EXPIRED && licenseUrl == DEFAULT_LICENSE_URL + license1.key) {
                    return license1.convertToDummyLicense()
                }
            }
        }

        // Else, throw immediately with the associated error code
        if (checkedStatus == EXPIRED) {
            // checkedStatus starts as INVALID, so unless the config or server license was EXPIRED,
            // the generic LICENSE_ERROR is thrown.
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_EXPIRED, license1)
        }

        throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, license1)
    }

    @WorkerThread
    @Throws(LicenseException::class)
    fun selectSourceLicense(candidateLicense: License?, sourceDescription: SourceDescription?): License {
        if (candidateLicense == null) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, null)
        }
        // With no sources to check, the candidate is returned without status checks or renewal.
        if (sourceDescription == null) {
            return candidateLicense
        }

        // Renewal uses the config URL or one derived from the candidate's key. If it fails, the
        // candidate itself goes on to the checks.
        var retrievedLicense: License = candidateLicense

        if (candidateLicense.isAboutToExpire) {
            // check if license is nearly expired, if so try to retrieve a new one and prioritize it
            var licenseUrl = playerConfig.licenseUrl
            if (licenseUrl == null || licenseUrl.isEmpty()) {
                licenseUrl = DEFAULT_LICENSE_URL + retrievedLicense.key
            }
            val license = renewLicenseFromUrl(licenseUrl)
            if (license != null) {
                retrievedLicense = license
            }
            // Otherwise continue
        }

        // Status is checked before sources, so an expired license reports LICENSE_EXPIRED even if
        // its domains would also fail.
        val status = licenseChecker.checkPlayerLicense(retrievedLicense)
        if (status == INVALID) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, retrievedLicense)
        }
        if (status == EXPIRED) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_EXPIRED, retrievedLicense)
        }

        val sourceStatus = licenseChecker.checkPlayerLicenseForSource(retrievedLicense, sourceDescription)
        if (sourceStatus == INVALID) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_INVALID_SOURCE, retrievedLicense)
        }

        // Valid source license
        return retrievedLicense
    }

    companion object {
        const val DEFAULT_LICENSE_URL = "https://check.licensing.example/1/"
    }
}
