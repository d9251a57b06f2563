/*
 * Gson serializer that serializes each saved drawing object through the context under its concrete
 * class, so the subclass's own fields are written rather than only those of the base type.
 */
package be.zaltator.ketnet.data.serializer

import be.zaltator.ketnet.data.model.SavedDrawObject
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/*
    Json serializer dispatching serialization based on the actual Draw object type.
 */
internal class SavedDrawObjectSerializer: JsonSerializer<SavedDrawObject> {
    override fun serialize(src: SavedDrawObject, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // SavedStamps is the only subclass checked here; every other object is written as
        // SavedPath.
        return when(src) {
            is SavedDrawObject.SavedStamps -> context.serialize(src, SavedDrawObject.SavedStamps::class.java)
            else -> context.serialize(src, SavedDrawObject.SavedPath::class.java)
        }
    }
}
