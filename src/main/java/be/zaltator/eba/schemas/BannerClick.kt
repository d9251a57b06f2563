/*
 * Records a banner click as an event payload whose only field is a timestamp.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class BannerClick(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = bannerClickSchema
) : Schema {
    override fun toMap(): Map<String, Any?> = mapOf(
        "timestamp" to timestamp
    )

    companion object {
        private const val bannerClickSchema = "iglu:be.zaltator/banner_click/jsonschema/1-1-0"
    }
}
