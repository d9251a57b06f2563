package be.zaltator.player.core

import android.os.Parcelable
import java.net.URI
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Identification for any type of supported media: streaming url or vrt-player specific uri
 */
@Serializable
sealed class MediaUri : Parcelable {

    abstract val uri: String

    /**
     * @param [mediaReference] The vrt mediaReference, the authority of a vrtmediareference:// uri.
     */
    @Serializable
    @Parcelize
    data class Vrt internal constructor(
        val mediaReference: String
    ) : MediaUri() {

        /**
         * Only constructor properties are parcelled, so this value is rebuilt from mediaReference
         * after unparcelling.
         */
        @SerialName("rawUri")
        override val uri: String = "vrtmediareference://$mediaReference"

        /**
         * This returns the bare reference, not the full uri.
         */
        override fun toString(): String = mediaReference
    }

    /**
     * Serializable parcelable class to specify any type of streaming url
     */
    @Serializable
    @Parcelize
    data class Stream internal constructor(
        val url: String
    ) : MediaUri() {

        @SerialName("rawUri")
        override val uri: String = url

        override fun toString(): String = url
    }

    companion object {
        fun parse(source: String): MediaUri {
            // A malformed source makes URI.create throw IllegalArgumentException before any scheme
            // is checked.
            val uri = URI.create(source)
            // Scheme matching is case-sensitive, so "HTTP" or a source without a scheme ends in
            // error(), which throws IllegalStateException.
            return when (uri.scheme) {
                "http", "https" -> Stream(source)
                "vrtmediareference" -> Vrt(uri.authority)
                else -> error("MediaUri: The source you are using is not supported. Either use a VrtMediaReference (like $VRT_REFERENCE_SCHEME://pbs-pub-9bcf4d1f-xxx) or a stream url (starting with http or https)")
            }
        }
    }
}

private const val VRT_REFERENCE_SCHEME = "vrtmediareference"
