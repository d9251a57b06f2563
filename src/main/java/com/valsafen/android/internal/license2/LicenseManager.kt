package com.valsafen.android.internal.license2

import androidx.annotation.WorkerThread
import com.valsafen.android.core.player.env.SessionStorage
import com.valsafen.android.internal.network2.HttpRequest
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap

private const val LICENSE_KEY_STORAGE = "ValsaFen.license"

/**
 * Caches licenses and retrieves them from a license server.
 */
internal class LicenseManager(
    private val licenseCache: SessionStorage,
) {

    /**
     * Cache the license in the player's [licenseCache].
     */
    fun cacheLicense(obfuscatedLicense: String?) {
        // A null license removes the stored entry instead of storing null, so a later
        // getCachedLicense returns null.
        if (obfuscatedLicense != null) {
            licenseCache.setProperty(LICENSE_KEY_STORAGE, obfuscatedLicense)
        } else {
            clearCachedLicense()
        }
    }

    /**
     * @return Get the cached license object from the [licenseCache].
     */
    fun getCachedLicense(): License? {
        // An empty stored value counts as missing. A value that fails to decode prints its stack
        // trace and yields null instead of throwing.
        return licenseCache.getProperty(LICENSE_KEY_STORAGE)?.takeIf { it.isNotEmpty() }?.let {
            try {
                License.createFromEncoded(it)
            } catch (e: LicenseException) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Returns the encoded license fetched from the server, or null if the request failed.
     */
    @WorkerThread
    fun getLicenseFromServer(url: String?): String? {
        return try {
            val headers: MutableMap<String, String> = HashMap()
            headers["Accept"] = "text"
            val outputStream = ByteArrayOutputStream()
            // An unparsable url ends in MalformedURLException and a null result. Any IOException
            // from open or receive also yields null, without logging.
            val request = HttpRequest("GET", URL(url), headers)
            request.open()
            request.receive(outputStream)
            // The body is decoded with the platform default charset.
            outputStream.toString()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Returns a renewed license object from the license server.
     */
    fun tryRenewLicense(url: String?): License? {
        return try {
            val obfuscatedLicense = getLicenseFromServer(url)
            // A failed request (null), an empty body and a LicenseException from decoding all end
            // in null.
            if (obfuscatedLicense.isNullOrEmpty()) {
                null
            } else {
                // "decrypt" the license file and create a license object
                License.createFromEncoded(obfuscatedLicense)
            }
        } catch (e: LicenseException) {
            null
        }
    }

    /**
     * Clear the cached license in [licenseCache].
     */
    fun clearCachedLicense() {
        licenseCache.clearProperty(LICENSE_KEY_STORAGE)
    }
}
