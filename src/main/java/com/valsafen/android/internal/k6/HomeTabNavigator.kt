package com.valsafen.android.internal.k6

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.ContentCategory
import be.zaltator.ketnet.ui.flows.home.natigation.HomeTabHeader

/**
 * Keeps the Home tabs and the content grid in step: scrolling selects the tab of the category at
 * the start of the grid, and tapping a tab scrolls its category to the start.
 */
class HomeTabNavigator(
    private val activity: Activity,
    private val layoutManager: GridLayoutManager,
    private val homeTabs: HomeTabHeader,
    private val adapter: ContentGridAdapter,
    private val onAnchor: (ContentCategory) -> Unit
) : RecyclerView.OnScrollListener() {

    private var currentCategory: ContentCategory? = null

    init {
        homeTabs.onTabClickListener = { category -> scrollToCategory(category) }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val position = layoutManager.findFirstCompletelyVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
            ?: layoutManager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) return
        adapter.getCategoryAt(position)?.let { select(it) }
    }

    /**
     * Scrolls the grid to [category] and selects its tab.
     */
    fun scrollToCategory(category: ContentCategory) {
        select(category)
        val position = adapter.getCategoryPosition(category)
        if (position >= 0) {
            val scroller = object : LinearSmoothScroller(activity) {
                override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
            }
            scroller.targetPosition = position
            layoutManager.startSmoothScroll(scroller)
        }
    }

    private fun select(category: ContentCategory) {
        if (category == currentCategory) return
        currentCategory = category
        homeTabs.setCurrentAnchor(category)
        onAnchor(category)
    }
}
