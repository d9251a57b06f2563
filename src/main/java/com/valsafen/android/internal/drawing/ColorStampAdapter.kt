/*
 * Drives a RecyclerView palette that shows either color swatches or stamp images, each marked
 * selected or not. Callers fill it through submitColors or submitStamps. Each call stores its
 * click callback and maps its input into ListItem values handed to ListAdapter. getItemViewType
 * and onCreateViewHolder then pick a holder by item kind. onBindViewHolder binds that holder with
 * a click handler that routes back to the stored callback. Each submit call replaces the whole
 * list, so one list holds only colors or only stamps.
 */
package com.valsafen.android.internal.drawing

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.PhotoRenditionUrls
import be.zaltator.ketnet.data.model.getPhotoRenditionUrl
import com.valsafen.android.internal.databinding.ListItemPaletteColorBinding
import com.valsafen.android.internal.databinding.PaletteStampItemBinding
import com.valsafen.android.internal.drawing.ColorStampAdapter.ItemViewHolder.ColorViewHolder
import com.valsafen.android.internal.drawing.ColorStampAdapter.ItemViewHolder.StampViewHolder
import com.valsafen.android.internal.drawing.ColorStampAdapter.ListItem.ColorItem
import com.valsafen.android.internal.drawing.ColorStampAdapter.ListItem.StampItem
import com.bumptech.glide.Glide

class ColorStampAdapter : ListAdapter<ColorStampAdapter.ListItem, ColorStampAdapter.ItemViewHolder>(DIFF_CALLBACK) {

    /**
     * id gives item identity in the diff: the color's string for colors and the rendition urls
     * object for stamps, compared with equals.
     */
    sealed class ListItem(
        val id: Any,
        val isSelected: Boolean
    ) {
        class ColorItem(
            val colorId: String,
            @ColorInt val colorInt: Int,
            isSelected: Boolean
        ) : ListItem(colorId, isSelected)

        class StampItem(
            val urls: PhotoRenditionUrls,
            isSelected: Boolean
        ) : ListItem(urls, isSelected)
    }

    companion object {
        /**
         * Items match by id, but contents match only on isSelected. A changed selection rebinds
         * the row, while a changed colorInt under the same id is not seen as an update.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListItem>() {

            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return oldItem.isSelected == newItem.isSelected
            }
        }

        /**
         * getItemViewType returns one of these codes per item kind, and onCreateViewHolder builds
         * the matching holder from it.
         */
        const val VIEW_TYPE_STAMP = 1
        const val VIEW_TYPE_COLOR = 2
    }

    /**
     * Holder for one [ListItem].
     */
    sealed class ItemViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        class ColorViewHolder(
            private val binding: ListItemPaletteColorBinding
        ) : ItemViewHolder(binding.root) {

            fun bind(adapterItem: ColorItem, onItemClickListener: View.OnClickListener) {
                binding.root.setOnClickListener(onItemClickListener)
                binding.tint = adapterItem.colorInt
                binding.isSelected = adapterItem.isSelected
            }
        }

        class StampViewHolder(
            private val binding: PaletteStampItemBinding
        ) : ItemViewHolder(binding.root) {

            fun bind(adapterItem: StampItem, onItemClickListener: View.OnClickListener) {
                binding.root.setOnClickListener(onItemClickListener)
                binding.isSelected = adapterItem.isSelected
                // Glide loads the rendition url chosen for this context into the stamp image.
                // Targeting the view means a recycled holder's new load replaces the earlier
                // request.
                Glide.with(binding.stampImage)
                    .load(adapterItem.urls.getPhotoRenditionUrl(itemView.context))
                    .into(binding.stampImage)
            }
        }
    }

    /**
     * These are set by submitColors and submitStamps; until then, clicks on that item kind do
     * nothing.
     */
    private var colorClickListener: ((String) -> Unit)? = null
    private var stampClickListener: ((PhotoRenditionUrls) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Any code other than VIEW_TYPE_STAMP gets a color holder.
            VIEW_TYPE_STAMP -> StampViewHolder(PaletteStampItemBinding.inflate(inflater, parent, false))
            else -> ColorViewHolder(ListItemPaletteColorBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)

        // Binds only when holder kind and item kind match; on a mismatch the holder keeps its old
        // content. Each click lambda captures the item present at bind time.
        when {
            holder is ColorViewHolder && item is ColorItem -> holder.bind(item) { onColorItemClicked(item, it) }
            holder is StampViewHolder && item is StampItem -> holder.bind(item) { onStampItemClicked(item, it) }
        }
    }

    private fun onColorItemClicked(item: ListItem, view: View) {
        // The cast holds because only the color branch of onBindViewHolder wires this handler.
        colorClickListener?.invoke((item as ColorItem).colorId)
    }

    private fun onStampItemClicked(item: ListItem, view: View) {
        stampClickListener?.invoke((item as StampItem).urls)
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ColorItem -> VIEW_TYPE_COLOR
            is StampItem -> VIEW_TYPE_STAMP
        }
    }

    /**
     * An item is selected when its id equals selectedColor. Duplicate ids would all be selected
     * and would share one diff identity.
     */
    fun submitColors(
        colors: List<String>,
        selectedColor: String,
        onColorClickListener: (String) -> Unit
    ) {
        colorClickListener = onColorClickListener

        // Color.parseColor turns "#FF0000" into 0xFFFF0000 and throws IllegalArgumentException on
        // a string it cannot parse.
        val items = colors.map { colorId ->
            ColorItem(colorId, Color.parseColor(colorId), colorId == selectedColor)
        }

        submitList(items)
    }

    /**
     * Selection uses equals on PhotoRenditionUrls, and the new listener replaces any earlier one.
     */
    fun submitStamps(
        stamps: List<PhotoRenditionUrls>,
        selectedStamp: PhotoRenditionUrls,
        onStampClickListener: (PhotoRenditionUrls) -> Unit
    ) {
        stampClickListener = onStampClickListener

        val items = stamps.map { stamp ->
            StampItem(stamp, stamp == selectedStamp)
        }

        // ListAdapter computes the diff off the main thread, so the new rows appear once it
        // finishes.
        submitList(items)
    }
}
