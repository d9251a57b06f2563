/*
 * Reads and writes optional java.util.Date values as ISO 8601 text through Gson's ISO8601Utils.
 * Failures on either side become null rather than throwing, and a null value is written as an
 * explicit null.
 */
package be.zaltator.mobile.lib.ext

import android.util.Log
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import com.google.gson.internal.bind.util.ISO8601Utils
import java.text.ParsePosition
import java.util.Date

object NullableDateAsStringSerializer : KSerializer<Date?> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    /**
     * Any failure, including a malformed string, yields null instead of a fallback date.
     */
    override fun deserialize(decoder: Decoder): Date? = try {
        ISO8601Utils.parse(decoder.decodeString(), ParsePosition(0))
    } catch (e: Exception) {
        Log.e("DateAsStringSerializer", "An error occurred during Date deserialization. Returning default null.")
        null
    }

    override fun serialize(encoder: Encoder, value: Date?) {
        // Null skips formatting and goes straight to encodeNull.
        if (value == null) {
            encoder.encodeNull()
        } else {
            try {
                encoder.encodeString(ISO8601Utils.format(value))
            } catch (e: Exception) {
                Log.e("DateAsStringSerializer", "An error occurred during Date serialization. Encoding default null")
                encoder.encodeNull()
            }
        }
    }
}
