/*
 * Serializable on-air snapshot whose five parts are all nullable, so any of them may be missing.
 */
package be.zaltator.mobile.lib.data

import kotlinx.serialization.Serializable

@Serializable
data class NowOnAir(
    val metadata: SongMetadata?,
    val window: Window?,
    val links: Links?,
    val broadcast: Broadcast?,
    val program: Program?
)
