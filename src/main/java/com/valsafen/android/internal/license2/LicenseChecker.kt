/*
 * Decides whether a License may run the player and whether it covers a set of sources.
 * checkPlayerLicense looks only at the license itself: validity, supported sdk and expiry.
 * checkPlayerLicenseForSource then matches each source URL's host against domainsSource by exact
 * host, dotted sub-domain or an IPv4 pattern with "*" octets. URIs that are not web URIs, or that
 * fail to parse, are let through.
 */
package com.valsafen.android.internal.license2

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.license2.LicenseChecker.LicenseStatus.EXPIRED
import com.valsafen.android.internal.license2.LicenseChecker.LicenseStatus.INVALID
import com.valsafen.android.internal.license2.LicenseChecker.LicenseStatus.VALID
import java.net.URI
import java.net.URISyntaxException
import java.util.regex.Pattern

class LicenseChecker {

    /**
     * True only when the list contains "android" or "androidtv"; null and empty lists fail.
     */
    private fun hasSupportedSdk(sdks: List<String?>?): Boolean {
        if (sdks == null || sdks.isEmpty()) {
            return false
        }
        return sdks.contains("android") ||
            sdks.contains("androidtv")
    }

    /**
     * Checks run in this order, and any earlier failure returns INVALID before expiry is looked
     * at. So an expired license with no supported sdk is INVALID, not EXPIRED.
     */
    fun checkPlayerLicense(licenseData: License?): LicenseStatus {
        if (licenseData == null) {
            return INVALID
        }
        if (!licenseData.isValid) {
            return INVALID
        }
        if (!hasSupportedSdk(licenseData.sdks)) {
            return INVALID
        }
        return if (isNotExpired(licenseData.expirationDate)) {
            VALID
        } else {
            EXPIRED
        }
    }

    /**
     * Does not check validity or expiry. A null source description, an empty domain list or an
     * empty source list all give VALID. Otherwise every source must pass, and the first failing
     * one makes the result INVALID.
     */
    fun checkPlayerLicenseForSource(license: License, sourceDescription: SourceDescription?): LicenseStatus {
        if (sourceDescription != null && license.domainsSource.isNotEmpty()) {
            if (license.domainsSource.contains("*")) {
                return VALID
            }
            for (source in sourceDescription.sources) {
                val licenseStatus = checkDomainLicense(license, source.src)
                if (licenseStatus != VALID) {
                    return INVALID
                }
            }
        }
        return VALID
    }

    /**
     * Inclusive: a license is still valid in the millisecond equal to its expiry.
     */
    private fun isNotExpired(expirationDate: Long): Boolean {
        return System.currentTimeMillis() <= expirationDate
    }

    /**
     * Returns VALID as soon as any listed domain matches the host, so the order of domainsSource
     * does not change the result.
     */
    private fun checkDomainLicense(license: License, url: String): LicenseStatus {
        return try {
            val uri = URI(url)
            if (!isWebUri(uri)) {
                return VALID // Always allow non-web URIs
            }
            for (domain in license.domainsSource) {
                if (matchesHostPattern(uri.host, domain)) {
                    return VALID
                }
            }
            INVALID
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            return VALID // Always allow invalid URIs
        }
    }

    private fun isProtocolRelative(uri: URI): Boolean {
        return uri.toString().startsWith("//")
    }

    /**
     * Example: pattern "example.com" matches "example.com", "example.com." and "cdn.example.com".
     * It does not match "badexample.com", because the sub-domain test needs the leading dot.
     */
    private fun matchesHostPattern(hostname: String?, pattern: String): Boolean {
        val trimmedPattern = pattern.trim()

        if (hostname == null) {
            return false
        }

        if ("*" == trimmedPattern) {
            return true
        }

        // Strip any trailing dots from hostname
        val trimmedHostname = hostname.replace("\\.+$".toRegex(), "")

        if (trimmedPattern == trimmedHostname) {
            return true // Exact match
        }

        val compiledIpWildcard = LicenseConstants.COMPILED_IP_PATTERN.matcher(trimmedPattern)

        // Both catches cover matcher failures and leave the pattern to the sub-domain test below.
        try {
            if (compiledIpWildcard.matches()) {
                val matchResult = compiledIpWildcard.toMatchResult()
                if (matchResult.groupCount() == 5) {
                    // Pattern: d.d.d.d
                    val firstDigit = matchResult.group(2)

                    // Any of these digits that equals `*` will be translated to `(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)`,
                    // to allow for any combination of 0-255 to indicate an IP range opposed to a single IP.
                    val secondDigit = expandWildcardBlock(matchResult.group(3))
                    val thirdDigit = expandWildcardBlock(matchResult.group(4))
                    val fourthDigit = expandWildcardBlock(matchResult.group(5))

                    val matchedDomainPattern = Pattern.compile("^$firstDigit\\.$secondDigit\\.$thirdDigit\\.$fourthDigit$")
                    val matchedHostnamePattern = matchedDomainPattern.matcher(trimmedHostname)
                    return matchedHostnamePattern.matches()
                }
            }
        } catch (e: IllegalStateException) {
            // Fall back to sub-domain matching
        } catch (e: IndexOutOfBoundsException) {
            // Fall back to sub-domain matching
        }

        return if (trimmedHostname.endsWith(".$trimmedPattern")) {
            true // Sub-domain match
        } else {
            false
        }
    }

    private fun expandWildcardBlock(block: String): String {
        // Returns special regex to match an IP block of 0-255 if block is a wildcard, or match the original block exactly
        return if ("*" == block) "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)" else block
    }

    private fun isWebUri(uri: URI?): Boolean {
        // Protocol-relative URIs such as "//host/path" have no scheme but still count as web URIs,
        // so their host is checked.
        return uri != null && (LicenseConstants.WEB_PROTOCOLS.contains(uri.scheme) || isProtocolRelative(uri))
    }

    enum class LicenseStatus {
        VALID,
        EXPIRED,
        INVALID
    }

}
