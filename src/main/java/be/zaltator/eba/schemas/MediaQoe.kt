package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * @property videoQuality Media player video quality
 * @property audioQuality Media player audio quality
 * @property droppedFrames Media player dropped video frames
 * @property bandwidthEstimate Media player estimated bandwidth
 * @property videoBufferedSegments Media player buffered video segments
 * @property audioBufferedSegments Media player buffered audio segments
 * @property videoCodec Media player used video codec
 * @property audioCodec Media player used audio codec
 * @property streamingProtocol Media stream protocol
 * @property cdn Media stream CDN
 */
data class MediaQoe(
    val videoQuality: Int?,
    val audioQuality: Int?,
    val droppedFrames: Int?,
    val bandwidthEstimate: Int?,
    val videoBufferedSegments: Int?,
    val audioBufferedSegments: Int?,
    val videoCodec: String?,
    val audioCodec: String?,
    val streamingProtocol: StreamingProtocol?,
    val cdn: Cdn?,
    override val schema: String = mediaQoeContextSchema
) : Schema {
    /**
     * Keys are the property names in lowercase. Missing values stay in the map as null entries,
     * and the enums are sent by their ebaName, not their Kotlin name.
     */
    override fun toMap(): Map<String, Any?> = mapOf(
        "videoquality" to videoQuality,
        "audioquality" to audioQuality,
        "droppedframes" to droppedFrames,
        "bandwidthestimate" to bandwidthEstimate,
        "videobufferedsegments" to videoBufferedSegments,
        "audiobufferedsegments" to audioBufferedSegments,
        "videocodec" to videoCodec,
        "audiocodec" to audioCodec,
        "streamingprotocol" to streamingProtocol?.ebaName,
        "cdn" to cdn?.ebaName
    )

    companion object {
        // Iglu URI: vendor, schema name, format, then version. The keys sent by toMap must match
        // this schema version.
        private const val mediaQoeContextSchema = "iglu:be.zaltator/context_mediaqoe/jsonschema/1-1-1"
    }
}
