/*
 * Pairs a stream URL with its type, so it can be parcelled and serialized. It also supplies
 * comparators that sort URLs by preferred type. The hls-first ordering chains into hls_fallback
 * and then mpeg_dash, so each comparator falls through to the next one when neither side matches
 * its type.
 */
package be.zaltator.mobile.lib.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.util.Comparator

@Parcelize
@Serializable
data class TargetUrl(
    val type: TargetUrlType,
    val url: String,
) : Parcelable {
    companion object {
        /**
         * Puts mpeg_dash entries first and treats all other pairs as equal, so a stable sort keeps
         * their original order.
         */
        val mpegDashFirstComparator: Comparator<TargetUrl> =
            Comparator { tu1, tu2 ->
                when {
                    tu1.type.value == "mpeg_dash" && tu2.type.value == "mpeg_dash" -> 0
                    tu1.type.value == "mpeg_dash" -> -1
                    tu2.type.value == "mpeg_dash" -> 1
                    else -> 0
                }
            }

        private val hlsFallbackFirstComparator: Comparator<TargetUrl> =
            Comparator { tu1, tu2 ->
                when {
                    tu1.type.value == "hls_fallback" && tu2.type.value == "hls_fallback" -> 0
                    tu1.type.value == "hls_fallback" -> -1
                    tu2.type.value == "hls_fallback" -> 1
                    else -> mpegDashFirstComparator.compare(tu1, tu2)
                }
            }

        /**
         * Sorting [other, mpeg_dash, hls_fallback, hls] with this comparator gives hls,
         * hls_fallback, mpeg_dash, other, because each tier only decides when exactly one side
         * matches.
         */
        val hlsFirstComparator: Comparator<TargetUrl> =
            Comparator { tu1, tu2 ->
                when {
                    tu1.type.value == "hls" && tu2.type.value == "hls" -> 0
                    tu1.type.value == "hls" -> -1
                    tu2.type.value == "hls" -> 1
                    else -> hlsFallbackFirstComparator.compare(tu1, tu2)
                }
            }
    }
}
