/*
 * Groups optional PhotoRendition values by size; any size may be null.
 */
package be.zaltator.ketnet.data.model

data class PhotoRenditions(
    val small: PhotoRendition?,
    val medium: PhotoRendition?,
    val large: PhotoRendition?,
    val xlarge: PhotoRendition?
)
