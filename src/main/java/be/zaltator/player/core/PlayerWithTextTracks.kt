package be.zaltator.player.core

/**
 * A player whose text tracks (subtitles) can be queried and toggled.
 */
interface PlayerWithTextTracks {
    fun hasTextTracks(): Boolean

    fun hasActiveTextTracks(): Boolean

    fun toggleTextTracks()
}
