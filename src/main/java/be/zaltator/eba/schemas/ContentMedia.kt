package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * Represents media context
 *
 * @property name A user readable name for the media
 * @property id Id for the media
 * @property publicationId Optional, id for the publication (this will be different from the media id)
 * @property length Optional, length of the media
 * @property type Content media type
 * @property subtype Optional, content media subtype
 * @property streamType The stream type
 * @property contentBrand The brand associated with this content
 */
class ContentMedia(
    val name: String,
    val id: String,
    val publicationId: String?,
    val length: Int?,
    val type: MediaType,
    val subtype: MediaSubtype?,
    val streamType: StreamType,
    val contentBrand: ContentBrand,
    override val schema: String = contentMediaContextSchema
) : Schema {
    /**
     * Null fields stay in the map as null values, so all eight keys are always present. Enum
     * fields are sent by their ebaName, not by the Kotlin constant name.
     */
    override fun toMap(): Map<String, Any?> =
        mapOf(
            "medianame" to name,
            "mediaid" to id,
            "publicationid" to publicationId,
            "medialength" to length,
            "mediatype" to type.ebaName,
            "mediasubtype" to subtype?.ebaName,
            "streamtype" to streamType.ebaName,
            "contentbrand" to contentBrand.ebaName
        )

    companion object {
        // This is the default schema URI. Passing another value to the constructor overrides it.
        private const val contentMediaContextSchema =
            "iglu:be.zaltator/context_content_media/jsonschema/2-0-3"
    }
}
