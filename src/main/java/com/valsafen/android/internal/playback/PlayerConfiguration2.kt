/*
 * Extends MediaItem with abstract playback and UI configuration that each concrete subclass must
 * supply.
 */
package com.valsafen.android.internal.playback

import be.zaltator.player.core.PlaybackConfiguration
import be.zaltator.player.core.UiConfiguration

abstract class PlayerConfiguration2 : MediaItem() {
    abstract val playbackConfiguration: PlaybackConfiguration
    abstract val uiConfiguration: UiConfiguration
}
