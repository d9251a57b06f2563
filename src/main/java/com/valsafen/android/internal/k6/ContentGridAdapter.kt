package com.valsafen.android.internal.k6

import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.ContentCategory
import be.zaltator.ketnet.data.model.ContentData
import com.valsafen.android.internal.avatar.ContentAdapter

/**
 * [ContentAdapter] for the horizontally scrolling grid of Home and Search. The grid has [spanCount]
 * rows per column; when the category changes, the rest of the current column is filled with
 * empty index rows, so every category starts at the top of a new column.
 */
class ContentGridAdapter(private val spanCount: Int) : ContentAdapter() {

    /**
     * First adapter position of each category, in list order.
     */
    private var categoryStarts: List<Pair<ContentCategory, Int>> = emptyList()

    override fun submitContentsWithSeen(contents: List<Content>, seenContentIds: List<String>) {
        val items = mutableListOf<ContentListItem>()
        val starts = mutableListOf<Pair<ContentCategory, Int>>()
        var indexCount = 0
        var usedRows = 0
        var currentCategory: ContentCategory? = null
        for (content in contents) {
            val category = content.contentCategory
            if (category != null && category != currentCategory) {
                // Fill the rest of the column, so the new category starts a column.
                if (usedRows > 0) {
                    repeat(spanCount - usedRows) { items.add(ContentListItem.IndexItem(indexCount++)) }
                    usedRows = 0
                }
                currentCategory = category
                starts.add(category to items.size)
            }
            val rows = rowsOf(content)
            // An item that does not fit in the rest of the column moves to the next one.
            if (usedRows + rows > spanCount) {
                usedRows = 0
            }
            items.add(ContentListItem.ContentItem(content, seen = seenContentIds.contains(content.id)))
            usedRows = (usedRows + rows) % spanCount
        }
        // The starts follow the list once it is committed, so they match the positions shown.
        submitList(items) { categoryStarts = starts }
    }

    /**
     * The category whose items hold [position], or null when the list has no categories.
     */
    fun getCategoryAt(position: Int): ContentCategory? =
        categoryStarts.lastOrNull { it.second <= position }?.first ?: categoryStarts.firstOrNull()?.first

    /**
     * First adapter position of [category], or -1 when the list holds none of it.
     */
    fun getCategoryPosition(category: ContentCategory): Int =
        categoryStarts.firstOrNull { it.first == category }?.second ?: -1

    /**
     * Rows an item takes in its column: live streams and sticker collections (view types 1 and 8)
     * take two, the rest one, as in the grids' span size lookups.
     */
    private fun rowsOf(content: Content): Int {
        val data = content.data
        val twoRows = data is ContentData.MediaZoneLiveStream ||
                (data is ContentData.VideoCollection && content.sticker != null && content.searchSticker == null)
        return if (twoRows) minOf(2, spanCount) else 1
    }
}
