/*
 * Records a banner impression whose timestamp defaults to epoch milliseconds at the moment the
 * object is built. toMap emits only that timestamp, while the schema URI is carried separately
 * through the Schema property.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class BannerImpression (
        val timestamp: Long = System.currentTimeMillis(),
        override val schema: String = bannerImpressionSchema
): Schema {
    override fun toMap(): Map<String, Any?> {
        return mapOf(
                "timestamp" to timestamp
        )
    }

    companion object{
        private const val bannerImpressionSchema = "iglu:be.zaltator/banner_impression/jsonschema/1-1-0"
    }
}
