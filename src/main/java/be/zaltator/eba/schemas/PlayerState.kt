package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * The context data of the player state
 *
 * @param volume The volume level of the player
 * @param mute Whether the player is muted
 * @param fullscreen Whether the player is in fullscreen
 * @param pictureInPicture Whether the player is in picture-in-picture mode
 * @param chromecast Whether the player is using chromecast
 * @param airplay Whether the player is using AirPlay
 * @param subtitles Whether the player is playing subtitles
 * @param subtitlesSize The size of the subtitles
 * @param transcript Whether the player is playing a transcript
 * @param playSpeed The play speed of the player
 */
data class PlayerState(
    val volume: Int,
    val mute: Boolean,
    val fullscreen: Boolean,
    val pictureInPicture: Boolean,
    val chromecast: Boolean,
    val airplay: Boolean,
    val subtitles: Boolean,
    val subtitlesSize: String?,
    val transcript: Boolean,
    val playSpeed: Float,
    override val schema: String = playerStateContextSchema
) : Schema {
    /**
     * Each key is the property name lowercased, so pictureInPicture becomes "pictureinpicture".
     * Values are sent unchanged: volume is not clamped to any range, playSpeed stays a Float such
     * as 1.5, and a null subtitlesSize keeps its key with a null value.
     */
    override fun toMap(): Map<String, Any?> {
        return mapOf(
            "volume" to volume,
            "mute" to mute,
            "fullscreen" to fullscreen,
            "pictureinpicture" to pictureInPicture,
            "chromecast" to chromecast,
            "airplay" to airplay,
            "subtitles" to subtitles,
            "subtitlessize" to subtitlesSize,
            "transcript" to transcript,
            "playspeed" to playSpeed,
        )
    }

    companion object {
        private const val playerStateContextSchema = "iglu:be.zaltator/context_playerstate/jsonschema/1-1-1"
    }
}
