/*
 * Describes one video to play and how the player should present it, turns that into a player
 * source description, and passes it between Android components as a Parcelable. mediaInfo either
 * asks the Api for media details or builds a minimal record, and sourceDescription builds on its
 * result to create typed, optionally DRM-protected sources with ad slot and poster. writeToParcel
 * and CREATOR.createFromParcel must handle fields in the same order, so adding a constructor
 * property means extending both.
 */
package be.zaltator.player.lib.model

import android.os.Parcel
import android.os.Parcelable

import be.zaltator.mobile.lib.Api
import be.zaltator.mobile.lib.data.MediaInfo
import be.zaltator.mobile.lib.data.TargetUrl
import be.zaltator.mobile.lib.data.TargetUrlType
import be.zaltator.mobile.lib.model.Env
import be.zaltator.mobile.lib.model.MediaType
import be.zaltator.player.core.MediaDistributionType
import be.zaltator.player.core.MediaUri
import be.zaltator.player.core.MetaData

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.api.source.drm.KeySystemConfiguration
import com.valsafen.android.api.source.drm.preintegration.VudrmDRMConfiguration

import media.player.config.base.MediaConfiguration
import media.player.source.type.mapping.toSourceType

/**
 * VideoConfiguration represents information about a video (and overall theming of the player).
 */
data class VideoConfiguration internal constructor(
    val mediaUri: MediaUri,
    val identityToken: String? = null,
    val clientCode: String? = null,
    override val context: Map<String, String>? = null,
    val env: Env = MediaConfiguration.DEFAULT_ENV,
    val shouldLog: Boolean = false,
    override val metaData: MetaData? = null,
    override val mediaDistributionType: MediaDistributionType = MediaConfiguration.DEFAULT_MEDIA_DISTRIBUTION_TYPE,
    override val webExclusive: Boolean = false,
    override val paid: Boolean = false,
    val ad: Ad? = null,
    val skin: Skin = Skin.Vrt,
    val language: String = "nl",
    val chromeless: Boolean = false,
    val showUiOnlyInFullscreen: Boolean = false,
    val allowFullscreen: Boolean = true,
    val startInPip: Boolean = false,
    val autoPlay: Boolean = true,
) : MediaConfiguration(), Parcelable {


    /**
     * Drops everything from the first "$" onward in the uri's string form, so "a$b$c" becomes "a";
     * a string without "$" is returned whole.
     */
    override val uriString: String
        get() = mediaUri.toString()
            .substringBefore("\$")
    override val mediaType: MediaType.Video = MediaType.Video

    /**
     * The Vrt case suspends on an Api built from env and shouldLog, passing the id, identity token
     * and client code. The Stream case does no network work and yields a record whose only content
     * is one target url of type "stream", so drm, duration and poster stay null.
     */
    override suspend fun mediaInfo(): MediaInfo = when (mediaUri) {
        is MediaUri.Vrt -> Api(env, shouldLog).mediaInfo(mediaUri.id, identityToken, clientCode)
        is MediaUri.Stream -> MediaInfo(
            null, null, null, null, null, null, null, null, null,
            listOf(TargetUrl(TargetUrlType("stream"), mediaUri.url))
        )
    }

    /**
     * Calls mediaInfo once and reuses the result for every source, so a Vrt uri costs one Api
     * request per call.
     */
    internal suspend fun sourceDescription(packageName: String): SourceDescription {
        val info = mediaInfo()
        val sources = info.targetUrls.map { url ->
            val drm = info.drm
            val builder = TypedSource.Builder.typedSource(url.url)
            // The source type is only set when the url type maps to a known one; otherwise the
            // builder keeps its default.
            if (url.type.toSourceType() != null) {
                builder.type(url.type.toSourceType()!!)
            }
            // When the media info carries DRM data, every target url gets the same configuration
            // with two fixed license endpoints.
            if (drm != null) {
                builder.drm(
                    VudrmDRMConfiguration.Builder.vudrmDrm(drm)
                        .widevine(KeySystemConfiguration("https://widevine-proxy.drm.technology/proxy"))
                        .playready(KeySystemConfiguration("https://playready-license.drm.technology/rightsmanager.asmx"))
                        .build()
                )
            }
            builder.build()
        }.toTypedArray()
        val builder = SourceDescription.Builder.sourceDescription(*sources)
        // Ads are allowed unless the duration is known and shorter than 30000.
        val duration = info.duration
        // A duration of 0 counts as unknown. For example, 45000 or null reaches the ads call,
        // while 20000 skips it and leaves ads unset.
        if (duration == null || duration == 0 || duration >= 30000) {
            // This variant has no ad integration, so the single ad slot stays empty.
            builder.ads(*arrayOfNulls<AdDescription>(1))
        }
        if (info.posterImageUrl != null) {
            builder.poster(info.posterImageUrl!!)
        }
        return builder.build()
    }

    override
    /**
     * 0 because no file descriptors are written into the parcel.
     */
    fun describeContents(): Int = 0


    override
    fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(mediaUri, flags)
        parcel.writeString(identityToken)
        parcel.writeString(clientCode)
        // Copied to a local so the null check smart-casts. The map is written as a presence flag,
        // then its size, then alternating key and value strings.
        val context = this.context
        if (context != null) {
            parcel.writeInt(1)
            parcel.writeInt(context.size)
            for ((key, value) in context) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else parcel.writeInt(0)
        parcel.writeParcelable(env, flags)
        // Booleans are stored as 1 or 0, and any non-zero int reads back as true.
        parcel.writeInt(if (shouldLog) 1 else 0)
        parcel.writeParcelable(metaData, flags)
        parcel.writeParcelable(mediaDistributionType, flags)
        parcel.writeInt(if (webExclusive) 1 else 0)
        parcel.writeInt(if (paid) 1 else 0)
        parcel.writeParcelable(ad, flags)
        parcel.writeParcelable(skin, flags)
        parcel.writeString(language)
        parcel.writeInt(if (chromeless) 1 else 0)
        parcel.writeInt(if (showUiOnlyInFullscreen) 1 else 0)
        parcel.writeInt(if (allowFullscreen) 1 else 0)
        parcel.writeInt(if (startInPip) 1 else 0)
        parcel.writeInt(if (autoPlay) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoConfiguration> = object : Parcelable.Creator<VideoConfiguration> {
            @Suppress("UNCHECKED_CAST")
            override
            // Reads fields in exactly the order writeToParcel writes them, because a mismatch
            // would shift every later field.
            fun createFromParcel(`in`: Parcel): VideoConfiguration {
                val mediaUri = `in`.readParcelable<MediaUri>(VideoConfiguration::class.java.classLoader)
                val identityToken = `in`.readString()
                val clientCode = `in`.readString()
                // A zero flag means the map was null. Otherwise the size counts down to zero, one
                // key-value pair per step, and LinkedHashMap keeps the written order. A repeated
                // key keeps only its last value.
                val context = if (`in`.readInt() != 0) {
                    var s = `in`.readInt()
                    val context = LinkedHashMap<String?, String?>(s)
                    while (s != 0) {
                        val key = `in`.readString()
                        val value = `in`.readString()

                        context[key] = value
                        --s
                    }
                    // Unchecked cast from nullable key and value types, which the annotation above
                    // suppresses.
                    context as Map<String, String>
                } else null
                val env = `in`.readParcelable<Env>(VideoConfiguration::class.java.classLoader)
                val shouldLog = `in`.readInt() != 0
                val metaData = `in`.readParcelable<MetaData>(VideoConfiguration::class.java.classLoader)
                val mediaDistributionType = `in`.readParcelable<MediaDistributionType>(VideoConfiguration::class.java.classLoader)
                val webExclusive = `in`.readInt() != 0
                val paid = `in`.readInt() != 0
                val ad = `in`.readParcelable<Ad>(VideoConfiguration::class.java.classLoader)
                val skin = `in`.readParcelable<Skin>(VideoConfiguration::class.java.classLoader)
                val language = `in`.readString()
                val chromeless = `in`.readInt() != 0
                val showUiOnlyInFullscreen = `in`.readInt() != 0
                val allowFullscreen = `in`.readInt() != 0
                val startInPip = `in`.readInt() != 0
                val autoPlay = `in`.readInt() != 0

                // The !! on mediaUri, env, mediaDistributionType, skin and language throws a
                // NullPointerException if the parcel held null for them, because those properties
                // are non-null.
                return VideoConfiguration(
                    mediaUri!!,
                    identityToken,
                    clientCode,
                    context,
                    env!!,
                    shouldLog,
                    metaData,
                    mediaDistributionType!!,
                    webExclusive,
                    paid,
                    ad,
                    skin!!,
                    language!!,
                    chromeless,
                    showUiOnlyInFullscreen,
                    allowFullscreen,
                    startInPip,
                    autoPlay
                )
            }

            override
            fun newArray(size: Int): Array<VideoConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
