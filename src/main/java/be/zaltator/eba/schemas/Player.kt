package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * The context data of the video player
 *
 * @param name The name of the video player
 * @param version The version of the video player
 * @param id The code that identifies the player
 * @param environment The type of environment that the player is used in
 */
data class Player(
    val name: String,
    val version: String?,
    val id: String,
    val environment: Environment?,
    override val schema: String = playerContextSchema
) : Schema {
    /**
     * Keys are lowercase with no separators. A null version or environment keeps its key, with a
     * null value.
     */
    override fun toMap(): Map<String, Any?> {
        return mapOf(
            "playername" to name,
            "playerversion" to version,
            "playerid" to id,
            "environment" to environment?.ebaName,
        )
    }

    companion object {
        private const val playerContextSchema = "iglu:be.zaltator/context_player/jsonschema/1-1-1"
    }
}
