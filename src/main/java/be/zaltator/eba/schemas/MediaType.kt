/*
 * Pairs the audio and video constants with their lowercase ebaName strings.
 */
package be.zaltator.eba.schemas

enum class MediaType(val ebaName: String) {
    audio("audio"),
    video("video")
}
