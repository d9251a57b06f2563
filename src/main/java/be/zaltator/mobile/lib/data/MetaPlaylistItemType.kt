/*
 * Serializable playlist entry kinds, each carrying a text label.
 */
package be.zaltator.mobile.lib.data

import kotlinx.serialization.Serializable

@Serializable
enum class MetaPlaylistItemType(val label: String) {
    STANDARD(label = ""),
    BUMPER(label = ""),
    ONBOARDING(label = ""),
    /**
     * Shares its label with AD, so the label alone cannot tell them apart.
     */
    PROMOTIONAL(label = "Advertentie"),
    TRAILER(label = "Trailer"),
    AD(label = "Advertentie")
}
