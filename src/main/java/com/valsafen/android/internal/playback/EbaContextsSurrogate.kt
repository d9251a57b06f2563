package com.valsafen.android.internal.playback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Surrogate serializable class for wrapping the EBA contexts
 */
@Serializable
@SerialName("be.zaltator.player.core.EbaContextsSurrogate")
public data class EbaContextsSurrogate(val entries: Map<String, List<EbaContextEntry>>)
