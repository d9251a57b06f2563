/*
 * Converts a Cast SDK MediaInfo into a VrtCastMediaInfo, or returns null when required identifiers
 * are absent. Title, subtitle and image come from the standard MediaMetadata. The stream
 * reference, session ids and product fields come from the JSON customData, which holds nested
 * "id", "playback", "analytics" and "resumepoint" objects and some top-level strings. The audio or
 * video type is taken from the MediaInfo content type.
 */
package com.valsafen.android.internal.cast3

import be.zaltator.player.core.ChromecastMediaType
import be.zaltator.player.core.MediaUri
import be.zaltator.player.core.MetaData
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.valsafen.android.internal.cast.VrtCastMediaInfo

/**
 * Works only on what the receiver already holds, so repeated calls on the same MediaInfo give
 * equal results.
 */
fun MediaInfo.toCastMediaItem(): VrtCastMediaInfo? {
    val metadata = this.metadata
    val title = metadata?.getString(MediaMetadata.KEY_TITLE)
    val subtitle = metadata?.getString(MediaMetadata.KEY_SUBTITLE)
    // Only the first image is kept. With no images, image is null.
    val image = metadata?.images?.firstOrNull()?.url?.toString()
    val mediaData = MetaData(title = title, subtitle = subtitle, image = image)

    val customData = this.customData

    // optString returns an empty string for a missing key, not null. So the later null checks on
    // values read from these objects fail only when customData or the enclosing JSON object is
    // absent, not when a single key is missing.
    val idData = customData?.optJSONObject("id")
    val entityType = idData?.optString("type")
    val mediaApiId = idData?.optString("mediaReference")
    val ucrId = idData?.optString("ucrId")

    val playbackData = customData?.optJSONObject("playback")
    val streamUrl = playbackData?.optString("streamUrl")
    val streamType = playbackData?.optString("streamType")
    val titlePlayback = playbackData?.optString("title")
    val duration = playbackData?.optDouble("duration")
    val isLiveToVod = playbackData?.optBoolean("isLiveToVod")
    val contentType = playbackData?.optString("contentType")
    val mediaType = playbackData?.optString("mediaType")
    val contentId = playbackData?.optString("contentId")

    val analyticsData = customData?.optJSONObject("analytics")
    val sessionData = analyticsData?.optJSONObject("session")
    val ucrMediaSessionId = sessionData?.optString("mediaSessionId")
    val originalMediaSessionId = sessionData?.optString("originalMediaSessionId")

    val mediaData2 = analyticsData?.optJSONObject("media")
    val mediaId = mediaData2?.optString("mediaId")
    val mediaBrand = mediaData2?.optString("contentBrand")
    val mediaName = mediaData2?.optString("mediaName")
    val mediaTypeAnalytics = mediaData2?.optString("mediaType")
    val streamTypeAnalytics = mediaData2?.optString("streamType")
    val mediaLength = mediaData2?.optString("mediaLength")
    val publicationId = mediaData2?.optString("publicationId")

    val pageData = analyticsData?.optJSONObject("page")
    val pageName = pageData?.optString("pageName")
    val pageBrand = pageData?.optString("contentBrand")
    val pageTouchpoint = pageData?.optString("touchpointBrand")

    val debugger = analyticsData?.optJSONObject("debugger")
    val debugCode = debugger?.optString("debuggerCode")

    val ads = customData?.optJSONArray("ads")

    val resumePointData = customData?.optJSONObject("resumepoint")
    val resumePointId = resumePointData?.optString("id")
    val resumePointTitle = resumePointData?.optString("title")

    val ebaMediaSessionId = customData?.optString("ebaMediaSessionId")
    val spMediaSessionId = customData?.optString("spMediaSessionId")

    val product = customData?.optString("product")
    // Null when customData is null or has no "productSpecificId" key. Otherwise it is the string
    // value of that key.
    val productSpecificId = customData?.run {
        // clientCode is read but not used for the result
        val clientCode = if (has("clientCode")) getString("clientCode") else null
        if (has("productSpecificId")) {
            getString("productSpecificId")
        } else {
            null
        }
    }

    // Reads the same "id.mediaReference" path as mediaApiId. Any "id" object yields a
    // MediaUri.Vrt, even one without a "mediaReference" key.
    val mediaUri = customData
        ?.optJSONObject("id")
        ?.optString("mediaReference")
        ?.let { MediaUri.Vrt(mediaReference = it) }

    val contentTypeAudio = this.contentType

   // A content type starting with "audio", such as "audio/mp4", maps to AUDIO. Any other or a null
   // type maps to VIDEO.
   val type = if (contentTypeAudio != null && contentTypeAudio.startsWith("audio")) {
        ChromecastMediaType.AUDIO
    } else {
        ChromecastMediaType.VIDEO
    }

    // All three values must be non-null, while product and productSpecificId may be null. For
    // example, customData with an "id" object but no "analytics" object leaves both session ids
    // null, so the result is null.
    return if (mediaUri != null && originalMediaSessionId != null && ucrMediaSessionId != null) {
        VrtCastMediaInfo(
            product = product,
            productSpecificId = productSpecificId,
            metaData = mediaData,
            mediaUri = mediaUri,
            mediaType = type,
            originalMediaSessionId = originalMediaSessionId,
            ucrMediaSessionId = ucrMediaSessionId
        )
    } else {
        null
    }
}
