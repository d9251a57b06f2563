/*
 * Converts a map of named contexts, each mapping keys to values, to and from EbaContextsSurrogate
 * so kotlinx.serialization can handle the Any? values: every value is written as its string form,
 * and on reading only the medialength key is turned back into an Int.
 */
package com.valsafen.android.internal.playback

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@ExperimentalSerializationApi
class PropertiesSerializer : KSerializer<Map<String, Map<String, Any?>>> {

    override val descriptor: SerialDescriptor = EbaContextsSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Map<String, Map<String, Any?>> {

        val props: EbaContextsSurrogate = decoder.decodeSerializableValue(EbaContextsSurrogate.serializer())

        return props.entries.mapValues {
            // Example: medialength stored as "120" reads back as the Int 120, while a non-numeric
            // string there makes toInt throw NumberFormatException.
            it.value.associate { ctx ->

                ctx.key to when (ctx.key) {
                    "medialength" -> ctx.value?.toInt()
                    else -> ctx.value
                }

            }
        }
    }

    override fun serialize(encoder: Encoder, value: Map<String, Map<String, Any?>>) {

        val props = EbaContextsSurrogate(

                entries = value.mapValues { entries ->
                    entries.value.map { entry ->
                        EbaContextEntry(key = entry.key, value = entry.value?.toString())
                    }
                }
        )

        encoder.encodeSerializableValue(
                serializer = EbaContextsSurrogate.serializer(),
                value = props
        )
    }
}
