/*
 * Describes a banner and its place in a component as an event context. Only title is required, and
 * the schema id defaults to a fixed constant.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class Banner(
    val title: String,
    val subTitle: String? = null,
    val componentPosition: Int? = null,
    val componentCount: Int? = null,
    val componentName: String? = null,
    val componentId: String? = null,
    val containerId: String? = null,
    val calculationId: String? = null,
    override val schema: String = bannerContextSchema
) : Schema {
    /**
     * Every key is always present, and unset optional fields map to null rather than being left
     * out. The calculationId key keeps its camel case, unlike the others.
     */
    override fun toMap(): Map<String, Any?> = mapOf(
        "bannertitle" to title,
        "bannersubtitle" to subTitle,
        "componentposition" to componentPosition,
        "componentcount" to componentCount,
        "componentname" to componentName,
        "componentid" to componentId,
        "containerid" to containerId,
        "calculationId" to calculationId,
    )

    companion object {
        private const val bannerContextSchema = "iglu:be.zaltator/context_banner/jsonschema/1-1-1"
    }
}
