package com.valsafen.android.internal.k6

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.ContentCategory

/**
 * Spaces the tiles of the content grid by [margin] on every side, and adds [margin] more before
 * the first column of each category, except the categories in [excludedCategories].
 */
class CategorySpacingDecoration(
    private val margin: Int,
    private val adapter: ContentGridAdapter,
    private val excludedCategories: List<ContentCategory>
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val half = margin / 2
        outRect.set(half, half, half, half)
        if (position == RecyclerView.NO_POSITION) return
        val category = adapter.getCategoryAt(position) ?: return
        if (category !in excludedCategories && adapter.getCategoryPosition(category) >= 0) {
            // Every item of a category's first column gets the extra start space.
            val start = adapter.getCategoryPosition(category)
            val gridManager = parent.layoutManager as? androidx.recyclerview.widget.GridLayoutManager
            val spanCount = gridManager?.spanCount ?: 1
            val lookup = gridManager?.spanSizeLookup
            val inFirstColumn = if (lookup != null) {
                lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(start, spanCount)
            } else {
                position - start < spanCount
            }
            if (inFirstColumn) {
                outRect.left += margin
            }
        }
    }
}
