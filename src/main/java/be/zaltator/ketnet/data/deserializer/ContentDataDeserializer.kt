/*
 * Gson deserializer that turns a JSON object into one concrete ContentData subtype chosen by its
 * "type" string. deserialize only unwraps the element as an object and passes it to
 * deserializeContent, which hands the same object back to the Gson context with the chosen
 * subclass. The companion function can also be called directly by other code holding a context and
 * object.
 */
package be.zaltator.ketnet.data.deserializer

import be.zaltator.ketnet.data.model.ContentData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Chooses the subtype before Gson fills in fields, since ContentData itself is not deserialized
 * directly.
 */
class ContentDataDeserializer : JsonDeserializer<ContentData> {

    companion object {
        const val typeKey = "type"

        // Picks the concrete subtype from the "type" field; anything else is read as a video
        fun deserializeContent(context: JsonDeserializationContext, jsonContent: JsonObject): ContentData {
            // A missing "type" gives null and falls to else, as does any unlisted value; for
            // example {"type":"game"} becomes HtmlGame, while {"type":"podcast"} or no type
            // becomes MediazoneVideo.
            return when (jsonContent.get(typeKey)?.asString) {
                "drawing_game" -> context.deserialize(jsonContent, ContentData.DrawingGame::class.java)
                "game" -> context.deserialize(jsonContent, ContentData.HtmlGame::class.java)
                "game_collection" -> context.deserialize(jsonContent, ContentData.GameCollection::class.java)
                "video_collection" -> context.deserialize(jsonContent, ContentData.VideoCollection::class.java)
                "livestream" -> context.deserialize(jsonContent, ContentData.MediaZoneLiveStream::class.java)
                else -> context.deserialize(jsonContent, ContentData.MediazoneVideo::class.java)
            }
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ContentData {
        // asJsonObject throws IllegalStateException when the element is not a JSON object, such as
        // an array or primitive.
        val jsonContent = json.asJsonObject
        return ContentDataDeserializer.deserializeContent(context, jsonContent)
    }

}
