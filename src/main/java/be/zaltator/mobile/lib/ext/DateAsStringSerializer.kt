/*
 * Converts java.util.Date values to and from ISO 8601 text for kotlinx.serialization, using Gson's
 * ISO8601Utils for both parsing and formatting. Reading never throws: any parse failure is logged
 * and replaced by the epoch.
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

object DateAsStringSerializer : KSerializer<Date> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Date = try {
        // Parsing starts at index 0, and a malformed string throws, which lands in the catch
        // below.
        ISO8601Utils.parse(decoder.decodeString(), ParsePosition(0))
    } catch (e: Exception) {
        Log.e("DateAsStringSerializer", "An error occurred during Date deserialization. Returning default Date(0)")
        Date(0)
    }

    override fun serialize(encoder: Encoder, value: Date) {
        try {
            // Formatting is in UTC, so Date(0) is written as 1970-01-01T00:00:00Z.
            encoder.encodeString(ISO8601Utils.format(value))
        } catch (e: Exception) {
            Log.e("DateAsStringSerializer", "An error occurred during Date serialization. Encoding default null")
            e.printStackTrace()
        }
    }
}
