package com.valsafen.android.internal.playback

import android.content.Context
import be.zaltator.mobile.lib.data.MediaInfo
import be.zaltator.mobile.lib.model.Env
import be.zaltator.mobile.lib.model.MediaType
import be.zaltator.mobile.lib.model.PlayerAuthentication
import be.zaltator.player.core.Ad
import be.zaltator.player.core.ChromecastConfig
import be.zaltator.player.core.EbaMediaSessionIds
import be.zaltator.player.core.MediaUri
import be.zaltator.player.core.MetaData
import be.zaltator.player.core.ProgressConfig
import java.util.UUID

/**
 * Each instance gets a random uuid, so two items built from the same data never share one.
 * displayName uses the analytics reference when metaData has one; otherwise it uses mediaUri text
 * up to the first "$", or the whole text when there is no "$".
 */
abstract class MediaItem {

    companion object {
        /**
         * Plain Boolean aliases for readable flag arguments.
         */
        const val ENABLED = true
        const val DISABLED = false
        const val LOGGING = true
        /**
         * Shortcut to Env.Production.
         */
        val production = Env.Production
    }

    /**
     * Uuid for uniquely identifying this
     * MediaItem.
     */
    val uuid: UUID = UUID.randomUUID()

    /**
     * The Chromecast configuration to use for this
     * MediaItem.
     */
    abstract val chromecastConfig: ChromecastConfig?

    /**
     * The MediaInfo instance for configuring a remote
     * Chromecast device
     */
    abstract suspend fun fetchMediaInfo(context: Context): MediaInfo?

    /**
     * The subtitle for this MediaItem.
     */
    abstract val subtitle: String?

    /**
     * The headers to add to all the Http requests.
     */
    abstract val headers: Map<String, String>?

    /**
     * The Media Session ID
     */
    abstract val sessionToken: String?

    /**
     * The Media Session IDs
     */
    abstract val mediaSessionIds: EbaMediaSessionIds
    /**
     * The Ads configuration
     */
    abstract val ad: Ad?

    /**
     * true if this media item contains a
     * stream that is playing live content.
     */
    abstract val isLive: Boolean

    /**
     * Contains configuration parameters for Refresh/Validation Service
     */
    abstract val progressConfig: ProgressConfig?

    /**
     * The display name of this media item.
     */
    val displayName: String
                get() = metaData?.analyticsReference ?: this.mediaUri.toString().substringBefore("$")

    /**
     * The environment that should be used for this media.
     */
    abstract val environment: Env

    /**
     * The type of media to be accessed at the url.
     */
    abstract val mediaType: MediaType

    /**
     * The url for this media item.
     */
    abstract val mediaUri: MediaUri

    /**
     * The metaData for this media item.
     */
    abstract val metaData: MetaData?

    /**
     * The authentication for this media item.
     */
    abstract val authentication: PlayerAuthentication?

    /**
     * When enabled the media automatically begins playback once media is loaded.
     */
    abstract val isAutoplay: Boolean

    /**
     * State used for UI proper operation. True if the video is already downloaded or maybe already downloaded.
     */
    abstract val isDownloaded: Boolean


    abstract val subtitleUrl: String?

    abstract val videoIdentityToken: String?
    abstract fun withVideoIdentityToken(newVideoIdentityToken: String?) : MediaItem
}
