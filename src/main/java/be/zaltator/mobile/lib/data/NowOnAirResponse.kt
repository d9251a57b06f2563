/*
 * Serializable pair of current and previous on-air snapshots, either of which may be null.
 */
package be.zaltator.mobile.lib.data

import kotlinx.serialization.Serializable

@Serializable
data class NowOnAirResponse(
    val now: NowOnAir?,
    val previous: NowOnAir?,
)
