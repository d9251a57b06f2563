package com.valsafen.android.internal.extensions

import com.valsafen.android.api.player.Player

/**
 * Returns whether this player is currently playing a livestream or not.
 *
 * This is a very simple detection logic of livestream. It only checks whether the duration
 * is Double.MAX_VALUE, infinite or NaN.
 */
fun Player.isLivestream() =
    duration == Double.MAX_VALUE || duration == Double.POSITIVE_INFINITY || duration.isNaN()
