/*
 * Holds a player license as a Gson-mapped record and converts it to and from an encoded string.
 * encode writes the ASCII JSON form through the http base64 variant, and createFromEncoded
 * reverses that, rejecting payloads that fail to parse or fail isValid. The companion also builds
 * fixed licenses that never expire. isAboutToExpire compares the expiry against a three-day window
 * shifted by a random offset that is picked once per process.
 */
package com.valsafen.android.internal.license2

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.valsafen.android.api.error.ErrorCode
import com.google.gson.JsonParseException
import com.valsafen.android.internal.playerutil.CustomBase64
import com.valsafen.android.internal.playerutil.JsonAsciiUtil
import java.util.Objects
import java.util.Random

class License(
    @SerializedName("key") val key: String?,
    @SerializedName("domains_source") val domainsSource: List<String>,
    @SerializedName("expiration_date") val expirationDate: Long,
    @SerializedName("generation_date") val generationDate: Long,
    @SerializedName("customer_id") val customerId: String?,
    @SerializedName("sdks") val sdks: List<String>,
    @SerializedName("send_impression") val sendImpressions: Boolean,
    @SerializedName("features") val features: List<String>
) {
    /**
     * Not a constructor parameter, so every instance built in Kotlin starts with the single entry
     * "localhost", including copies from convertToDummyLicense and the companion factories.
     */
    @SerializedName("domains_page")
    val domainsPage: List<String> = listOf("localhost")

    /**
     * Copies every constructor field except the dates. The expiry becomes Long.MAX_VALUE, so
     * LicenseChecker.checkPlayerLicense never reports the copy as EXPIRED, and the generation date
     * becomes the current time.
     */
    fun convertToDummyLicense(): License {
        return License(
            key = key,
            domainsSource = domainsSource,
            expirationDate = Long.MAX_VALUE,
            generationDate = System.currentTimeMillis(),
            customerId = customerId,
            sdks = sdks,
            sendImpressions = sendImpressions,
            features = features
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as License
        return (expirationDate == other.expirationDate) &&
            (generationDate == other.generationDate) &&
            (sendImpressions == other.sendImpressions) &&
            (key == other.key) &&
            (domainsSource == other.domainsSource) &&
            (customerId == other.customerId) &&
            (sdks == other.sdks) &&
            (features == other.features)
    }

    // Has a non-empty key and a customer id
    val isValid: Boolean
        get() = key != null && !key.isEmpty() &&
            customerId != null

    // *** Non-serialized members *** //
    fun encode(): String {
        // Encode the ASCII JSON form of this license with the http base64 variant
        return CustomBase64.http.encode(JsonAsciiUtil.jsonStringifyAscii(this))
    }

    fun encodeKey(): String {
        // Encode the key with the local base64 variant
        return CustomBase64.local.encode(key)
    }

    /**
     * Hashes exactly the fields that equals compares, leaving out domainsPage, so equal licenses
     * always share a hash code.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            key,
            domainsSource,
            expirationDate,
            generationDate,
            customerId,
            sendImpressions,
            sdks,
            features
        )
    }

    /**
     * True once the expiry falls within three days plus the per-process offset from now. With the
     * offset between -2 and +2 hours, an expiry 70 hours away always counts and one 75 hours away
     * never does. One 72 hours away counts only if the offset is not negative.
     */
    val isAboutToExpire: Boolean
        get() {
            val now = System.currentTimeMillis() + EXPIRATION_TIME_IN_MILLIS + IS_ABOUT_TO_EXPIRE_RANGE
            return now >= expirationDate
        }

    companion object {
        private const val EXPIRATION_TIME_RANGE = 2 * 60 * 60 * 1000L // +- 2hours
        private const val EXPIRATION_TIME_IN_MILLIS = 3 * 24 * 60 * 60 * 1000L // 3days
        /**
         * Evaluated once when the companion is initialised, so every License in the process shares
         * the same offset: a whole number of milliseconds from -2 hours up to just under +2 hours.
         */
        private val IS_ABOUT_TO_EXPIRE_RANGE = (Random().nextDouble() * (EXPIRATION_TIME_RANGE * 2 - 1) - EXPIRATION_TIME_RANGE).toLong()
        // *** Static methods *** //
        @Throws(LicenseException::class)
        fun createFromEncoded(encoded: String?): License {
            // Decode as http base64
            val licenseString = CustomBase64.http.decode(encoded)
            // Gson fills the fields by their SerializedName keys. A parse failure becomes a
            // LicenseException with LICENSE_ERROR and no license attached. A license that parses
            // but fails isValid is rejected with the license attached.
            return try {
                // Request serializedField to not use this objects field names
                val license =  Gson()
                        .fromJson(licenseString, License::class.java)
                if (license.isValid) {
                    license
                } else {
                    throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, license)
                }
            } catch (e: JsonParseException) {
                throw LicenseException(
                    errorCode = ErrorCode.LICENSE_ERROR,
                    reason = "The provided license could not be decoded correctly.",
                    license = null
                )
            }
        }

        /**
         * Creates the default license, limited to the default domain, that never expires.
         */
        fun createDefaultLicense(): License {
            // isValid accepts this because the key is non-empty and the empty customer id is still
            // non-null. The listed sdks and the endless expiry make checkPlayerLicense report it
            // VALID.
            return License(
                key = "android-default",
                domainsSource = listOf("licensing.example"),
                expirationDate = Long.MAX_VALUE,
                generationDate = System.currentTimeMillis(),
                customerId = "",
                sdks = listOf("android", "androidtv"),
                sendImpressions = false,
                features = listOf(""))
        }

        /**
         * Creates a license that is valid for any source domain and never expires.
         */
        fun createDummyLicense(): License {
            // Differs from the default license in its key and in the "*" source domain, which
            // makes checkPlayerLicenseForSource accept every source.
            return License(
                key = "android-dummy",
                domainsSource = listOf("*"),
                expirationDate = Long.MAX_VALUE,
                generationDate = System.currentTimeMillis(),
                customerId = "",
                sdks = listOf("android", "androidtv"),
                sendImpressions = false,
                features = listOf(""))
        }
    }
}
