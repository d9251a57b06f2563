/*
 * Turns a MediaInfo into a player SourceDescription. Target URLs are ordered by the DASH-first
 * comparator and converted one by one, with DRM settings added when a token is present. Ads are
 * attached only when the duration allows them and the ad facade returns a description. The poster
 * comes from the metadata image or the nearest poster profile, and the playlist is stored under
 * metadata. applyDateToken later copies a built description and adds a "t" query parameter to
 * every source; OkHttp's toHttpUrl throws if a src cannot be parsed as an http or https URL.
 */
package com.valsafen.android.internal.mediasource

import android.content.Context
import be.zaltator.mobile.lib.data.MediaInfo
import be.zaltator.mobile.lib.data.TargetUrl
import be.zaltator.mobile.lib.data.enhancePlaylist
import be.zaltator.mobile.lib.ext.nearestImageProfile
import be.zaltator.player.core.Ad
import be.zaltator.player.core.MetaData
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.drm.KeySystemConfiguration
import com.valsafen.android.api.source.drm.preintegration.VudrmDRMConfiguration
import com.valsafen.android.api.source.metadata.MetadataDescription
import com.valsafen.android.internal.videoads.VideoAdFacade
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Whether ads are allowed, depending on the duration of the video.
 *
 * False if we have a non-zero [MediaInfo.duration] below 30000, true otherwise.
 */
internal fun MediaInfo.allowAds(): Boolean {
    // The local copy lets the nullable property be smart-cast. For example, 15000 gives false,
    // while 0, null and 45000 give true.
    val duration = duration
    return duration == null || duration == 0 || duration >= 30_000
}

internal fun MediaInfo.toSourceDescription(context: Context, metaData: MetaData?, ad: Ad?): SourceDescription {
    val adDescription = VideoAdFacade.provideAdDescription(ad)

    val sources: Array<TypedSource> = targetUrls
        .sortedWith(TargetUrl.mpegDashFirstComparator)
        .map { it.toTypedSource(drm) }
        .toTypedArray()

    val builder = SourceDescription.Builder(*sources)

    // Both conditions are needed, so a 20000 ms clip drops a provided ad description.
    if (allowAds() && adDescription != null) {
        builder.ads(adDescription)
    }

    if (metaData?.image != null || posterImageUrl != null) {
        // The metadata image wins. The !! cannot fail here because the guard above means
        // posterImageUrl is non-null whenever the image is null.
        val poster: String = metaData?.image ?: posterImageUrl!!.nearestImageProfile(context)
        builder.poster(poster)
    }

    //metadata -> playlist
    val enhancedPlaylist = playlist?.enhancePlaylist()
    // The "playlist" key is always present, with a null value when MediaInfo has no playlist.
    val metadata: Map<String, Any?> = mapOf(
        "playlist" to enhancedPlaylist
    )
    builder.metadata(MetadataDescription(metadata))

    return builder.build()
}

/**
 * Unrecognised values give null, and toTypedSource then leaves the source type unset.
 */
fun String.toSourceType() = when (this) {
    "hls" -> SourceType.HLS
    "mpeg_dash" -> SourceType.DASH
    else -> null
}

fun TargetUrl.toTypedSource(drmToken: String?): TypedSource =
    TypedSource.Builder(url).apply {
        type.value.toSourceType()?.let { type(it) }
        // DRM is configured only when a token exists. That one token is used for both Widevine and
        // PlayReady, each with a fixed license endpoint.
        drmToken?.let { token ->
            drm(
                VudrmDRMConfiguration.Builder(token)
                    .widevine(
                        KeySystemConfiguration.Builder("https://widevine-proxy.drm.technology/proxy").build()
                    )
                    .playready(
                        KeySystemConfiguration.Builder("https://playready-license.drm.technology/rightsmanager.asmx").build()
                    )
                    .build()
            )
        }
    }.build()

/**
 * Rebuild [SourceDescription] and add "t" query param to the sources.
 *
 * @param iso8601FormattedDate ISO 8601 formatted date, set as the "t" query param
 */
fun SourceDescription.applyDateToken(iso8601FormattedDate: String): SourceDescription {
    // Apply "t" token to all sources
    val sources = sources.map { source ->
        val newUrl = source.src.toHttpUrl().newBuilder()
            .addQueryParameter("t", iso8601FormattedDate)
            .build().toString()

        // Only drm and type are carried over from the old source to the rebuilt one.
        TypedSource.Builder(newUrl).apply {
            source.drm?.let { drm(it) }
            source.type?.let { type(it) }
        }.build()
    }.toTypedArray()

    // Ads, poster and metadata are copied unchanged. Only the source URLs change, for example
    // a.mpd becomes a.mpd?t=<encoded date>.
    return SourceDescription.Builder(*sources).apply {
        ads(*ads.toTypedArray())
        poster?.let { poster(it) }
        metadata?.let { metadata(it) }
    }.build()
}

/**
 * Only the exact string "live" counts, so "Live" or null give false.
 */
fun MediaInfo.isLive(): Boolean = skinType == "live"
