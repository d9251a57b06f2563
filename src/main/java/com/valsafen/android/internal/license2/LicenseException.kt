/*
 * Wraps license failures in the player's exception type, carrying the affected license when one is
 * known. buildFromErrorCode picks the reason text from the error code. The invalid-source, expired
 * and invalid-feature codes each get their own message, and every other code gets the generic
 * invalid-license message.
 */
package com.valsafen.android.internal.license2

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException

class LicenseException(errorCode: ErrorCode, reason: String, val license: License?) : ValsaFenException(errorCode, reason) {
    companion object {
        const val INVALID_LICENSE_ERROR = "The license for this player is invalid."

        const val INVALID_LICENSE_FEATURE_ERROR = "The current feature is incompatible with the license for this player."

        const val INVALID_SOURCE_ERROR = "The provided video source is incompatible with the license for this player."

        const val EXPIRED_LICENSE_ERROR = "The usage license for this video player has expired."

        /**
         * License.createFromEncoded passes this same text directly when JSON parsing fails.
         */
        const val DECODE_ERROR = "The provided license could not be decoded correctly."
        /**
         * Example: LICENSE_ERROR matches none of the three checks and falls through to
         * INVALID_LICENSE_ERROR.
         */
        fun buildFromErrorCode(errorCode: ErrorCode, license: License?): LicenseException {
            if (errorCode == ErrorCode.LICENSE_INVALID_SOURCE) {
                return LicenseException(
                    errorCode = errorCode,
                    reason = INVALID_SOURCE_ERROR,
                    license = license
                )
            }
            if (errorCode == ErrorCode.LICENSE_EXPIRED) {
                return LicenseException(
                    errorCode = errorCode,
                    reason = EXPIRED_LICENSE_ERROR,
                    license = license
                )
            }
            if (errorCode == ErrorCode.LICENSE_INVALID_FEATURE) {
                return LicenseException(
                    errorCode = errorCode,
                    reason = INVALID_LICENSE_FEATURE_ERROR,
                    license = license
                )
            }
            return LicenseException(
                errorCode = errorCode,
                reason = INVALID_LICENSE_ERROR,
                license = license
            )
        }
    }
}
