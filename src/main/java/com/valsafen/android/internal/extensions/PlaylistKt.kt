/*
 * Returns the items of the MetaPlaylist stored under "playlist" in the current source's metadata,
 * or an empty list whenever any link is null or mistyped.
 */
package com.valsafen.android.internal.extensions

import be.zaltator.mobile.lib.data.MetaPlaylist
import be.zaltator.mobile.lib.data.MetaPlaylistItem

import com.valsafen.android.api.player.Player

val Player.playlistItems: List<MetaPlaylistItem>
    get() {
        val metaPlaylist = source?.metadata?.data?.get("playlist") as? MetaPlaylist
        return metaPlaylist?.content ?: emptyList()
    }
