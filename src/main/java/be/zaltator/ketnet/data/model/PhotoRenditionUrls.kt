/*
 * Holds four optional URL strings, one per size; any may be null.
 */
package be.zaltator.ketnet.data.model

data class PhotoRenditionUrls(
    val small: String?,
    val medium: String?,
    val large: String?,
    val xlarge: String?
)
