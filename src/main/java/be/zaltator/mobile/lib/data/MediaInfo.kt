/*
 * Defines a media description that can be serialized and passed between Android components, and
 * turns its playlist into a timeline. Each playlist item is mapped, in order, to an entry with
 * running start and end times in seconds and a typed event category.
 */
package be.zaltator.mobile.lib.data

import android.os.Parcelable
import be.zaltator.mobile.lib.ext.NullableDateAsStringSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * drmExpired needs its own serializer because a nullable Date has no built-in kotlinx serializer.
 */
@Serializable
@Parcelize
data class MediaInfo(
    val channelId: String?,
    val title: String?,
    val shortDescription: String?,
    val posterImageUrl: String?,
    val duration: Int?,
    val aspectRatio: String?,
    val skinType: String?,
    val drm: String?,
    @Serializable(with = NullableDateAsStringSerializer::class)
    val drmExpired: Date?,
    val targetUrls: List<TargetUrl>,
    val playlist: Playlist?
) : Parcelable


fun Playlist.enhancePlaylist(): MetaPlaylist {
    val metaContent = mutableListOf<MetaPlaylistItem>()
    this.content.forEach { item ->
        val previous = if (metaContent.size > 0) metaContent[metaContent.size - 1] else null
        // Each item starts where the previous one ended; durations are converted from milliseconds to seconds
        val start = previous?.end ?: 0
        // Example: items of 5000 ms and 12000 ms become 0–5 and 5–17.
        val end = start + item.duration / 1000
        val duration = item.duration / 1000
        val skippable = item.skippable
        // Matching ignores case, and any unknown event type falls back to STANDARD.
        val eventType = when (item.eventType.lowercase()) {
            "bumper" -> MetaPlaylistItemType.BUMPER
            "trailer" -> MetaPlaylistItemType.TRAILER
            "ad" -> MetaPlaylistItemType.AD
            "onboarding" -> MetaPlaylistItemType.ONBOARDING
            "promotional" -> MetaPlaylistItemType.PROMOTIONAL
            "standard" -> MetaPlaylistItemType.STANDARD
            else -> MetaPlaylistItemType.STANDARD
        }
        val metaItem = MetaPlaylistItem(start, end, duration, skippable, eventType)
        metaContent.add(metaItem)
    }
    return MetaPlaylist(metaContent)
}
