/*
 * Gson deserializer that turns a saved drawing object into either a path or stamps according to
 * its "type" string. deserialize unwraps the element as an object and passes it to
 * deserializeDrawObject, which lets the Gson context fill the chosen subclass.
 */
package be.zaltator.ketnet.data.deserializer

import be.zaltator.ketnet.data.model.SavedDrawObject
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Needed because SavedDrawObject has two concrete forms and the JSON names which one is meant.
 */
class SavedDrawObjectDeserializer : JsonDeserializer<SavedDrawObject> {

    companion object {
        const val typeKey = "type"

        // Objects not tagged as a path are read as stamps
        fun deserializeDrawObject(context: JsonDeserializationContext, jsonContent: JsonObject): SavedDrawObject {
            // Only the exact string "type:path" picks SavedPath; "path", any other value or a
            // missing type all give SavedStamps.
            return if(jsonContent.get(typeKey)?.asString == "type:path") {
                context.deserialize(jsonContent, SavedDrawObject.SavedPath::class.java)
            } else {
                context.deserialize(jsonContent, SavedDrawObject.SavedStamps::class.java)
            }
        }
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SavedDrawObject {
        // asJsonObject throws IllegalStateException when the element is not a JSON object.
        val jsonContent = json.asJsonObject
        return SavedDrawObjectDeserializer.deserializeDrawObject(context, jsonContent)
    }
}
