/*
 * Serializable key and nullable value pair, stored under a fixed serial name.
 */
package com.valsafen.android.internal.playback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("be.zaltator.player.core.EbaContextEntry")
public data class EbaContextEntry(val key: String, val value: String?)
