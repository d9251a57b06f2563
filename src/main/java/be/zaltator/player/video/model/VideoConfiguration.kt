package be.zaltator.player.video.model

import android.content.Context
import android.os.Parcelable
import be.zaltator.mobile.lib.Api
import be.zaltator.mobile.lib.data.MediaInfo
import be.zaltator.mobile.lib.data.TargetUrl
import be.zaltator.mobile.lib.data.TargetUrlType
import be.zaltator.mobile.lib.model.Env
import be.zaltator.mobile.lib.model.MediaType
import be.zaltator.mobile.lib.model.PlayerAuthentication
import be.zaltator.player.core.Ad
import be.zaltator.player.core.ChromecastConfig
import be.zaltator.player.core.EbaMediaSessionIds
import be.zaltator.player.core.MediaUri
import be.zaltator.player.core.MetaData
import be.zaltator.player.core.PlaybackConfiguration
import be.zaltator.player.core.ProgressConfig
import be.zaltator.player.core.UiConfiguration
import com.valsafen.android.internal.playback.MediaItem
import com.valsafen.android.internal.playback.PlayerConfiguration2
import kotlinx.parcelize.Parcelize

/**
 * A video for VrtVideoPlayer: what to play (mediaUri, resolved through the media services of env),
 * how (muted, autoplay, playback and UI configuration) and for whom (clientCode, identity token,
 * authentication, EBA media session ids). It travels to the fullscreen activity as a parcel.
 */
@Parcelize
data class VideoConfiguration(
    override val mediaUri: MediaUri,
    val clientCode: String? = null,
    override val metaData: MetaData? = null,
    val env: Env = MediaItem.production,
    val muted: Boolean = false,
    val autoplay: Boolean = true,
    val ebaMediaSessionIds: EbaMediaSessionIds = EbaMediaSessionIds.create(),
    override val ad: Ad? = null,
    override val videoIdentityToken: String? = null,
    override val authentication: PlayerAuthentication? = null,
    override val chromecastConfig: ChromecastConfig? = null,
    override val subtitle: String? = null,
    override val subtitleUrl: String? = null,
    override val headers: Map<String, String>? = null,
    override val sessionToken: String? = null,
    override val progressConfig: ProgressConfig? = null,
    override val isLive: Boolean = false,
    override val isDownloaded: Boolean = false,
    override val playbackConfiguration: PlaybackConfiguration = PlaybackConfiguration(),
    override val uiConfiguration: UiConfiguration = UiConfiguration(),
    val shouldLog: Boolean = false,
) : PlayerConfiguration2(), Parcelable {

    override val mediaSessionIds: EbaMediaSessionIds
        get() = ebaMediaSessionIds

    override val environment: Env
        get() = env

    override val mediaType: MediaType
        get() = MediaType.Video

    override val isAutoplay: Boolean
        get() = autoplay

    /**
     * A media reference is resolved through the media services (token, then video); a stream url
     * becomes a single "stream" target with no DRM, duration or poster.
     */
    override suspend fun fetchMediaInfo(context: Context): MediaInfo? = when (mediaUri) {
        is MediaUri.Vrt -> Api(context, env, shouldLog)
            .mediaInfo(mediaUri.mediaReference, videoIdentityToken, clientCode, authentication)
        is MediaUri.Stream -> MediaInfo(
            null, null, null, null, null, null, null, null, null,
            listOf(TargetUrl(TargetUrlType("stream"), mediaUri.url)),
            null
        )
    }

    override fun withVideoIdentityToken(newVideoIdentityToken: String?): MediaItem =
        copy(videoIdentityToken = newVideoIdentityToken)
}
