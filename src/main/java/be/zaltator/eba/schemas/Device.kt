package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * A class to represent all needed device information
 *
 * @property operatingSystem the operating system
 * @property operatingSystemVersion the operating system version
 * @property screenSize the screen size
 * @property model the device model
 * @property manufacturer the manufacturer
 */
data class Device(
    val operatingSystem: String,
    val operatingSystemVersion: String,
    val screenSize: String? = null,
    val model: String? = null,
    val manufacturer: String? = null,
    override val schema: String = deviceContextSchema
) : Schema {
    /**
     * Operating system and version are always set. The other three default to null but are still
     * emitted as keys.
     */
    override fun toMap(): Map<String, Any?> =
        mapOf(
            "operatingsystem" to operatingSystem,
            "operatingsystemversion" to operatingSystemVersion,
            "screensize" to screenSize,
            "model" to model,
            "manufacturer" to manufacturer
        )

    companion object {
        private const val deviceContextSchema =
            "iglu:be.zaltator/context_device/jsonschema/1-1-1"
    }
}
