/*
 * Turns a list of content records and a list of seen ids into rows of a RecyclerView, with each
 * row drawn by a view holder picked from the content's data type and its sticker fields. Setting
 * either `contents` or `seenContentIds` rebuilds the whole row list through
 * `submitContentsWithSeen`, and the ListAdapter diffs it against the old one on its own. During
 * binding, each row gets a `ContentPayload` that says whether its image must be reloaded. Images
 * load through Glide in the shared `load` helper, with theme-dependent play icons chosen from a
 * shared preference.
 */
package com.valsafen.android.internal.avatar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.data.model.Theme
import be.zaltator.ketnet.data.model.getPhotoRendition
import be.zaltator.ketnet.data.model.themePreference
import be.zaltator.ketnet.data.model.getThumbnailFile
import be.zaltator.ketnet.ketnetjr.R
import com.valsafen.android.internal.avatar.ContentAdapter.ContentListItem.ContentItem
import com.valsafen.android.internal.avatar.ContentAdapter.ContentListItem.IndexItem
import com.valsafen.android.internal.s5.ListItemContentDrawBinding
import com.valsafen.android.internal.databinding.ListItemContentCollectionBinding
import com.valsafen.android.internal.databinding.ListItemContentGameBinding
import com.valsafen.android.internal.databinding.ListItemContentLiveStreamBinding
import com.valsafen.android.internal.databinding.ListItemContentStickerBinding
import com.valsafen.android.internal.databinding.StickerSearchItemContentBinding
import com.valsafen.android.internal.databinding.VideoItemContentBinding

/**
 * An adapter that shows [Content] items, each with a view holder that fits its content type.
 */
open class ContentAdapter() :
    ListAdapter<ContentAdapter.ContentListItem, RecyclerView.ViewHolder>(CONTENT_DIFF_CALLBACK) {

    /**
     * Ids of content already watched; each row whose content id is in this list is shown as seen.
     */
    var seenContentIds: List<String> = emptyList()
        set(value) {
            field = value
            // Pairs the new ids with the current `contents`, so setting this before `contents`
            // still marks rows once the contents arrive.
            submitContentsWithSeen(contents, value)
        }

    /**
     * Content records to show, in display order; each assignment replaces the whole row list.
     */
    var contents: List<Content> = emptyList()
        set(value) {
            field = value
            // Re-applies the current seen ids, e.g. contents with ids "a","b" and seen ids ["b"]
            // become rows with seen false and true.
            submitContentsWithSeen(value, seenContentIds)
        }

    /**
     * Picks the layout kind for a row; `onCreateViewHolder` maps each value back to a holder
     * class.
     */
    override fun getItemViewType(position: Int): Int {
        // Any row that is not a `ContentItem` gets the empty view type.
        return when (val item = getItem(position)) {
            is ContentItem -> {
                when (item.content.data) {
                    is ContentData.MediazoneVideo -> VIEW_TYPE_MEDIAZONE_VIDEO
                    is ContentData.MediaZoneLiveStream -> VIEW_TYPE_PLAY_BUTTON
                    is ContentData.VideoCollection -> {
                        // Search stickers win over plain stickers: with both `sticker` and
                        // `searchSticker` set, the first branch fails and the second gives the
                        // search collection type.
                        when {
                            item.content.sticker != null && item.content.searchSticker == null -> VIEW_TYPE_VIDEO_COLLECTION
                            item.content.searchSticker != null -> VIEW_TYPE_SEARCH_COLLECTION
                            else -> VIEW_TYPE_COLLECTION
                        }
                    }
                    is ContentData.GameCollection -> VIEW_TYPE_GAME
                    is ContentData.HtmlGame -> VIEW_TYPE_HTML_GAME
                    ContentData.DrawingApp -> TODO()
                    is ContentData.DrawingGame -> VIEW_TYPE_DRAWING
                }
            }
            else -> VIEW_TYPE_EMPTY
        }
    }

    /**
     * Partial rebind path; the first payload, if any, is passed on and must be a `ContentPayload`
     * because `bindItem` casts it.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        bindItem(holder, position, payloads.firstOrNull())
    }

    /**
     * View types with no branch of their own, such as `VIEW_TYPE_MEDIAZONE_VIDEO` and
     * `VIEW_TYPE_GAME`, fall to the last branch and get a `VideoViewHolder`.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_PLAY_BUTTON -> PlayButtonViewHolder(
                ListItemContentLiveStreamBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            // Collection rows are given the watch drawable once, at creation.
            VIEW_TYPE_COLLECTION -> CollectionViewHolder(
                ListItemContentCollectionBinding.inflateLayout(
                    layoutInflater,
                    parent,
                    false
                ), R.drawable.collection_watch
            )
            VIEW_TYPE_HTML_GAME -> CompactViewHolder(
                ListItemContentGameBinding.inflateListItemContentGameWithRoot(
                    layoutInflater,
                    parent,
                    false
                )
            )
            VIEW_TYPE_VIDEO_COLLECTION -> StickerViewHolder(
                ListItemContentStickerBinding.inflateFrom(
                    layoutInflater, parent, false
                )
            )
            VIEW_TYPE_SEARCH_COLLECTION -> SearchStickerViewHolder(
                StickerSearchItemContentBinding.inflate(
                    layoutInflater, parent, false
                )
            )
            // Drawing rows use the holder that also carries a second image view for the drawing's
            // own thumbnail.
            VIEW_TYPE_DRAWING -> DefaultViewHolder(
                ListItemContentDrawBinding.inflate(
                    layoutInflater, parent, false
                )
            )
            VIEW_TYPE_EMPTY -> {
                EmptyViewHolder(layoutInflater.inflate(R.layout.list_item_content_empty, parent, false))
            }
            else -> VideoViewHolder(
                VideoItemContentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Full bind with no payload, which `bindItem` turns into a payload that reloads the image.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, position, null)
    }

    /**
     * Binds only when the row holds content and the holder can show it, so empty rows and
     * `EmptyViewHolder` are left untouched.
     */
    private fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payload: Any?
    ) {
        val item = getItem(position)
        if (item is ContentItem && holder is ContentViewHolder) {
            holder.bind(
                item.content,
                item.seen,
                (payload ?: ContentPayload(updateContentImage = true)) as ContentPayload
            )
        }
    }

    /**
     * Gives the content shown at a position, or null for an index outside 0 until itemCount (e.g.
     * -1) or for a row that holds no content.
     */
    fun getContentAt(position: Int): Content? {
        if (position in 0 until itemCount) {
            return when (val item = getItem(position)) {
                is ContentItem -> {
                    item.content
                }
                else -> {
                    null
                }
            }
        }
        return null
    }

    /**
     * Base for every content row: it keeps the main image view and, for drawings only, a second
     * image view, and fills them in `bind`.
     */
    abstract class ContentViewHolder(
        root: View,
        val contentImage: ImageView,
        val activeContentImage: ImageView? = null
    ) : RecyclerView.ViewHolder(root) {
        /**
         * Always sets the accessibility description; reloads images only when the payload asks for
         * it.
         */
        open fun bind(
            content: Content,
            seen: Boolean,
            payLoad: ContentPayload?
        ) {
            itemView.contentDescription = content.title
            if (payLoad?.updateContentImage == true) {
                // The image source is chosen in order: search sticker, then sticker, then the
                // poster rendition.
                val imageUrl = if (content.searchSticker != null) {
                    content.searchSticker?.getPhotoRendition(itemView.context)?.url
                } else {
                    if (content.sticker != null) {
                        content.sticker?.getPhotoRendition(itemView.context)?.url
                    } else {
                        // For drawings the saved thumbnail file goes into the second image view,
                        // while the poster still goes into the main one below.
                        if (content.data is ContentData.DrawingGame) {
                            val thumbnailFile = content.data.drawing.getThumbnailFile(itemView.context)
                            if (thumbnailFile != null && activeContentImage != null) {
                                // Memory and disk caches are both skipped, so a thumbnail file
                                // rewritten under the same path is read again on every bind.
                                com.bumptech.glide.Glide.with(activeContentImage)
                                    .load(thumbnailFile)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                    .into(activeContentImage)
                            }
                        }
                        content.posterUrl?.getPhotoRendition(
                            itemView.context
                        )?.url
                    }
                }
                // Sticker images are shown without a placeholder.
                bindContentImage(imageUrl, content.searchSticker == null && content.sticker == null)
            }
        }

        /**
         * Loads into the main image view; when `placeholder` is false there is no placeholder and
         * the image is fitted rather than cropped.
         */
        protected fun bindContentImage(
            imageUrl: String?,
            placeholder: Boolean = true
        ) {
            COMPANION.load(
                contentImage,
                imageUrl,
                if (placeholder) R.drawable.rectangle_blue_secondary else null
            )
        }
    }

    /**
     * Content view holder that is used for [ContentData.MediazoneVideo] and [ContentData.GameCollection] content items.
     */
    class VideoViewHolder(val binding: VideoItemContentBinding) :
        ContentViewHolder(binding.root, binding.contentImage) {

        /**
         * Runs the shared image binding first, then sets the play icon and seen overlay.
         */
        override fun bind(content: Content, seen: Boolean, payLoad: ContentPayload?) {
            super.bind(content, seen, payLoad)

            // Reads the theme code from the preference file and key both named by
            // `themePreference`, falling back to the default theme code.
            val theme = itemView.context.getSharedPreferences(themePreference, Context.MODE_PRIVATE)
                .getString(themePreference, Theme.DEFAULT.code) ?: Theme.DEFAULT.code

            val data = content.data as? ContentData.MediazoneVideo
            // Videos with a duration show a playlist icon and never the seen overlay, whatever
            // `seen` is.
            if (data?.duration?.isNotEmpty() == true) {
                binding.seenOverlay.isVisible = false
                // Only the exact string "15" gives the short icon; any other non-empty duration,
                // e.g. "30" or "20", gives the 30 icon.
                if (data.duration == DURATION_SHORT) {
                    binding.playIcon.setImageResource(R.drawable.ic_icon_playlist_15)
                } else {
                    binding.playIcon.setImageResource(R.drawable.ic_icon_playlist_30)
                }
            } else if (seen) {
                binding.playIcon.setImageResource(R.drawable.ic_play_watched)
                if (theme == Theme.SINT.code) {
                    binding.playIcon.setImageResource(R.drawable.ic_play_watched_sint)
                }
                binding.seenOverlay.isVisible = true
            } else {
                // Unseen videos get the normal play icon, with the same SINT override.
                binding.playIcon.setImageResource(R.drawable.ic_play)
                if (theme == Theme.SINT.code) {
                    binding.playIcon.setImageResource(R.drawable.ic_play_sint)
                }
                binding.seenOverlay.isVisible = false
            }
        }
    }

    class StickerViewHolder(binding: ListItemContentStickerBinding) :
        ContentViewHolder(binding.root, binding.contentImage)

    class SearchStickerViewHolder(binding: StickerSearchItemContentBinding) :
        ContentViewHolder(binding.root, binding.contentImage)

    /**
     * Compact content view holder that is used for [ContentData.HtmlGame] content items.
     */
    class CompactViewHolder(
        binding: ListItemContentGameBinding
    ) : ContentViewHolder(binding.root, binding.contentImageView)

    /**
     * Content view holder that is used for [ContentData.MediaZoneLiveStream] content items.
     */
    class PlayButtonViewHolder(
        val binding: ListItemContentLiveStreamBinding
    ) : ContentViewHolder(binding.root, binding.contentImage) {
        /**
         * Live streams ignore `seen` and always show a play icon, themed the same way as videos.
         */
        override fun bind(
            content: Content,
            seen: Boolean,
            payLoad: ContentPayload?
        ) {
            super.bind(content, seen, payLoad)

            val theme = itemView.context.getSharedPreferences(themePreference, Context.MODE_PRIVATE)
                .getString(themePreference, Theme.DEFAULT.code) ?: Theme.DEFAULT.code

            binding.playIcon.setImageResource(R.drawable.ic_play)
            if (theme == Theme.SINT.code) {
                binding.playIcon.setImageResource(R.drawable.ic_play_sint)
            }
        }
    }

    class CollectionViewHolder(
        binding: ListItemContentCollectionBinding,
        icon: Int
    ) : ContentViewHolder(binding.root, binding.contentImage) {

        /**
         * Sets the binding's `listPosition` to the icon id once, so every later rebind of this
         * holder keeps it.
         */
        init {
            binding.listPosition = icon
        }
    }

    class DefaultViewHolder(
        binding: ListItemContentDrawBinding
    ) : ContentViewHolder(binding.root, binding.contentImage, binding.activeThumbnailImage)

    /**
     * Holder for rows that show no content; `bindItem` never binds it.
     */
    class EmptyViewHolder(root: View) : RecyclerView.ViewHolder(root)

    /**
     * Diff callback that compares list items and decides which payload should be used.
     */
    private class ContentDiffCallback : DiffUtil.ItemCallback<ContentListItem>() {
        /**
         * Content rows match by content id and index rows by index; a content row never matches an
         * index row.
         */
        override fun areItemsTheSame(
            oldItem: ContentListItem,
            newItem: ContentListItem
        ): Boolean {
            return when {
                oldItem is ContentItem && newItem is ContentItem -> oldItem.content.id == newItem.content.id
                oldItem is IndexItem && newItem is IndexItem -> oldItem.index == newItem.index
                else -> false
            }
        }

        /**
         * Content rows count as unchanged only when both the content and the seen flag are equal;
         * index rows always count as unchanged.
         */
        override fun areContentsTheSame(
            oldItem: ContentListItem,
            newItem: ContentListItem
        ): Boolean {
            return if (oldItem is ContentItem && newItem is ContentItem) {
                oldItem.content == newItem.content && oldItem.seen == newItem.seen
            } else {
                true
            }
        }

        /**
         * Asks for an image reload only when the poster URL changed, e.g. a row that only becomes
         * seen keeps its image and only updates its icons.
         */
        override fun getChangePayload(
            oldItem: ContentListItem,
            newItem: ContentListItem
        ): Any? {
            return if (oldItem is ContentItem && newItem is ContentItem) {
                ContentPayload(updateContentImage = oldItem.content.posterUrl != newItem.content.posterUrl)
            } else {
                null
            }
        }
    }

    /**
     * Payload that is passed to [ContentViewHolder.bind] when the content item is updated.
     *
     * @property updateContentImage set when the content image needs to be updated again.
     */
    class ContentPayload(
        val updateContentImage: Boolean
    )

    /**
     * A list item is either a position marker or a content record with its seen flag;
     * `submitContentsWithSeen` builds only the content kind.
     */
    sealed class ContentListItem {
        class IndexItem(val index: Int): ContentListItem()
        class ContentItem(val content: Content, val seen: Boolean): ContentListItem()
    }

    companion object COMPANION {
        private const val VIEW_TYPE_MEDIAZONE_VIDEO = 0 // view holder for mediazone video
        private const val VIEW_TYPE_PLAY_BUTTON = 1 // view holder for mediazone live stream
        private const val VIEW_TYPE_COLLECTION = 2 // view holder for video collections
        private const val VIEW_TYPE_GAME = 3 // view holder for game collections
        private const val VIEW_TYPE_HTML_GAME = 4 // view holder for games (html games)
        /**
         * The value 5 is not used by any view type.
         */
        private const val VIEW_TYPE_DRAWING = 6 // view holder for drawing content
        private const val VIEW_TYPE_EMPTY = 7 // view holder for empty content
        private const val VIEW_TYPE_VIDEO_COLLECTION = 8 // view holder for sticker content items
        private const val VIEW_TYPE_SEARCH_COLLECTION = 9 // view holder for search sticker content items

        /**
         * Duration string that selects the short playlist icon in `VideoViewHolder`.
         */
        private const val DURATION_SHORT = "15"
        /**
         * One shared callback instance, passed to the ListAdapter constructor.
         */
        private val CONTENT_DIFF_CALLBACK =
            ContentDiffCallback()

        /**
         * Shared Glide request for content images: the image is downsampled so it is at most the
         * size of the view, and the source data is kept in the disk cache.
         */
        fun load(
            contentImage: ImageView,
            imageUrl: String?,
            @DrawableRes placeHolderRes: Int?
        ) {
            // The corner radius in pixels is truncated to an int, e.g. 12.5 becomes 12.
            val radius = contentImage.context.resources.getDimension(R.dimen.image_corner_radius)
            val requestOptions = com.bumptech.glide.request.RequestOptions()
                .downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.AT_MOST)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                .apply {
                    // With a placeholder, the image is center-cropped to fill the view; without
                    // one, as for stickers, it is fit-centered so the whole image stays visible.
                    // Either way the corners are rounded.
                    if (placeHolderRes != null) {
                        placeholder(placeHolderRes).transform(
                            com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius.toInt())
                        )
                    } else {
                        transform(
                            com.bumptech.glide.load.resource.bitmap.FitCenter(),
                            com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius.toInt())
                        )
                    }
                }
            // Glide is tied to the view, so a later load into the same view replaces this one; the
            // cross-fade runs when the image arrives.
            com.bumptech.glide.Glide.with(contentImage)
                .load(imageUrl)
                .apply(requestOptions)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(contentImage)
        }
    }

    /**
     * Submits a list of [contents] to be shown in the recyclerview with a [seenContentIds] list that identifies
     * which rows should be marked as seen.
     */
    open fun submitContentsWithSeen(
        contents: List<Content>,
        seenContentIds: List<String>
    ) {
        // Wraps each content record in a row with its seen flag; the lookup scans the id list for
        // each record, and a duplicate id in either list changes nothing beyond that check.
        submitList(contents.map {
            ContentItem(
                it,
                seen = seenContentIds.contains(it.id)
            )
        })
    }
}
