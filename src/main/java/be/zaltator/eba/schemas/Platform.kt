package be.zaltator.eba.schemas

import be.zaltator.eba.Schema
import com.valsafen.android.internal.tracking.Environment

/**
 * The context data of the platform where the video is played
 *
 * @param type The type of platform
 * @param vendor The type of vendor
 * @param technology The technology that plays the content
 * @param snowplowEnv Snowplow environment
 */
data class Platform(
    val type: PlatformType,
    val vendor: PlatformVendor? = null,
    val technology: String? = null,
    val snowplowEnv: Environment,
    override val schema: String = platformContextSchema
) : Schema {
    /**
     * A null vendor or technology still produces its key, with a null value. The environment is
     * sent as snowplowEnv.name, not as an ebaName.
     */
    override fun toMap(): Map<String, Any?> {
        return mapOf(
            "platform" to type.ebaName,
            "platformvendor" to vendor?.ebaName,
            "platformtechnology" to technology,
            "environment" to snowplowEnv.name
        )
    }

    companion object {
        private const val platformContextSchema = "iglu:be.zaltator/context_platform/jsonschema/1-2-1"
    }

}
