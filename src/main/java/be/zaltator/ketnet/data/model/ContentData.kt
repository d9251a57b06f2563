/*
 * Defines the payload variants a content item can carry. Because the class is sealed, a `when`
 * over ContentData can list every subtype. Most variants hold a type string defaulted to a
 * companion constant. Gson annotations map some fields to JSON keys. DrawingApp is a singleton
 * that builds its own Content item, and the two collections share header and background through
 * the Collection interface.
 */
package be.zaltator.ketnet.data.model

import com.google.gson.annotations.SerializedName

sealed class ContentData {

    data class HtmlGame(
        val type: String = TYPE_HTML_GAME,
        val url: String
    ) : ContentData()

    data class DrawingGame(
        val type: String = TYPE_DRAWING_GAME,
        val drawing: Drawing
    ) : ContentData()

    object DrawingApp : ContentData() {
        const val id = "drawing_app"
        const val type = "drawing_app"

        /**
         * Captured once, when the object is initialised, so every item from toContentItem carries
         * the same datetime for the life of the process.
         */
        private val defaultTime = System.currentTimeMillis()

        /**
         * Each call builds a new Content in the DRAW category, whose data points back to this
         * singleton.
         */
        fun toContentItem() = Content(
            id = id,
            datetime = defaultTime,
            contentCategory = ContentCategory.DRAW,
            data = this
        )
    }

    /**
     * duration may be absent. The asset id is read from the JSON key named by MEDIA_ZONE_ASSET_ID.
     */
    data class MediazoneVideo(
        val type: String = TYPE_MEDIA_ZONDE_VIDEO,
        val duration: String?,
        @SerializedName(MEDIA_ZONE_ASSET_ID)
        val mediazoneAssetId: String
    ) : ContentData()

    data class MediaZoneLiveStream(
        val type: String = TYPE_MEDIA_ZONE_LIVESTREAM,
        val alias: String
    ) : ContentData()

    data class GameCollection(
        val type: String = TYPE_GAME_COLLECTION,
        override val header: PhotoRenditions,
        override val background: PhotoRenditions?
    ) : ContentData(), Collection

    data class VideoCollection(
        val type: String = TYPE_VIDEO_COLLECTION,
        override val header: PhotoRenditions,
        override val background: PhotoRenditions?
    ) : ContentData(), Collection

    /**
     * header is nullable here, but both implementers narrow it to non-null.
     */
    interface Collection {
        val header: PhotoRenditions?
        val background: PhotoRenditions?
    }

    companion object {

        const val TYPE_HTML_GAME = "game"
        const val TYPE_MEDIA_ZONDE_VIDEO = "mediazone_video"
        const val TYPE_MEDIA_ZONE_LIVESTREAM = "livestream"
        const val TYPE_GAME_COLLECTION = "game_collection"
        const val TYPE_VIDEO_COLLECTION = "video_collection"
        const val TYPE_DRAWING_GAME = "drawing_game"
        const val TYPE_DRAWING_APP = "drawing_app"

        private const val MEDIA_ZONE_ASSET_ID = "mediazone_asset_id"
    }
}
