/*
 * Delivery protocols whose ebaName strings lowercase multiword names without separators.
 */
package be.zaltator.eba.schemas

public enum class StreamingProtocol(public val ebaName : String) {
    hls("hls"),
    dash("dash"),
    mp4("mp4"),
    progressiveDownload("progressivedownload"),
    fullDownload("fulldownload"),
    youtube("youtube")
}
