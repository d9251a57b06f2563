/*
 * Holds a serialized media service error code and maps it to an error value with
 * mediaServiceErrorMapper, using authentication and Belgian flags that only copy can set.
 */
package be.zaltator.mobile.lib.data

import be.zaltator.mobile.lib.Api
import be.zaltator.mobile.lib.mediaServiceErrorMapper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MediaServiceException(
    override val message: String? = null,
    @SerialName("code")
    val rawCode: String?,
) : Exception(message) {
    var isAuthenticated: Boolean = false
        private set

    private var isBelgian: Boolean = true

    /**
     * A null or unrecognised raw code falls back to UNKNOWN.
     */
    val code: Api.MediaServiceErrorCode
        get() = Api.MediaServiceErrorCode.values().firstOrNull { it.name == rawCode } ?: Api.MediaServiceErrorCode.UNKNOWN

    val mediaServiceError: Api.MediaServiceError
        get() = mediaServiceErrorMapper(code, isAuthenticated, isBelgian)

    fun copy(
        isAuthenticated: Boolean = this.isAuthenticated,
        isBelgian: Boolean = this.isBelgian,
    ): MediaServiceException {
        // Builds a new instance because both flags have private setters; any argument left out
        // keeps this instance's value.
        val exception = MediaServiceException(message, rawCode)
        exception.isBelgian = isBelgian
        exception.isAuthenticated = isAuthenticated
        return exception
    }
}
