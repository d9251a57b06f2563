/*
 * A MotionLayout tab bar whose subclasses supply a map from tab keys to their image views; after
 * inflation each image forwards its clicks to onTabClickListener with its own key. Selecting a tab
 * through setCurrentAnchor animates the MotionLayout progress to that tab's position along the bar
 * and swaps the icons of the new and previous tab. Icons are chosen by matching the key against
 * ContentCategory values, so keys of other types keep their current images. setCurrentAnchor must
 * not be called before onFinishInflate has filled the tab map.
 */
package com.valsafen.android.internal.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import be.zaltator.ketnet.data.model.ContentCategory
import be.zaltator.ketnet.ketnetjr.R
import kotlin.math.abs

/**
 * TabBar widget that supports multiple tabs.
 */
abstract class AbstractTabBar<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MotionLayout(context, attrs, defStyleAttr) {

    var onTabClickListener: ((T) -> Unit)? = null

    /**
     * Only one progress animation runs at a time; a new selection cancels the running one and
     * starts from the current progress.
     */
    private var animator: ValueAnimator? = null
    /**
     * Null until the first selection is made.
     */
    private var currentAnchor: T? = null
    /**
     * Platform medium animation time in milliseconds; a full sweep from one end of the bar to the
     * other takes this long.
     */
    private val animationDuration = context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()

    abstract fun createTabs(): Map<T, TabItem>
    private lateinit var tabs: Map<T, TabItem>

    /**
     * index is the tab's position along the bar and sets the target progress.
     */
    class TabItem(
        val index: Int,
        val imageView: ImageView,

        @ColorInt val color: Int
    )

    private val viewCache = mutableMapOf<Int, View>()

    abstract val defaultColor: Int

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Found views are stored by id, but a missing id is not cached, so it is looked up again on
     * every call; call clearViewCache after views are replaced so stale ones are not returned.
     */
    open fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        tabs = createTabs()
        for ((tab, tabItem) in tabs) {
            // Each lambda captures its own tab key, so every image reports the tab it belongs to.
            tabItem.imageView.setOnClickListener { onTabClickListener?.invoke(tab) }
        }
    }

    fun setCurrentAnchor(anchor: T) {
        // Reselecting the current tab does nothing, so repeated clicks neither restart the
        // animation nor swap icons.
        if (anchor == currentAnchor) return

        val currentAnchorOld = currentAnchor
        currentAnchor = anchor

        val item = tabs.get(anchor)
        // An anchor missing from the map skips the animation, but the previous tab still gets its
        // icon swapped.
        for ((tab, tabItem) in tabs) {
            if (null != item && tab == anchor) {
                // Maps the index onto 0..1 progress, e.g. index 2 of four tabs gives 2 / 3 ≈
                // 0.667.
                val progress = item.index / (tabs.size - 1).toFloat()

                animator?.cancel()
                animator = ValueAnimator.ofFloat(this.progress, progress).apply {
                    this.addUpdateListener { animation -> setProgress(animation.animatedValue as Float) }
                    interpolator = LinearOutSlowInInterpolator()
                    // Duration scales with the distance moved: going from 0 to 2/3 with a 400 ms
                    // medium time takes about 266 ms.
                    duration = (animationDuration * abs(progress - this@AbstractTabBar.progress)).toLong()
                    start()
                }
                // The newly selected tab gets the plain drawable from setInactiveIcon, while the
                // previous tab gets the _active drawable from setActiveIcon.
                setInactiveIcon(tab, item.imageView)
            } else if (tab == currentAnchorOld) {
                setActiveIcon(tab, tabItem.imageView)
            }
        }
    }

    fun setInactiveIcon(tab: T, imageView: ImageView) {
        when (tab) {
            ContentCategory.HUB -> {
                imageView.setImageResource(R.drawable.tab_hub)
            }
            ContentCategory.WATCH -> {
                imageView.setImageResource(R.drawable.tab_watch)
            }
            ContentCategory.GAME -> {
                imageView.setImageResource(R.drawable.tab_game)
            }
            ContentCategory.DRAW -> {
                imageView.setImageResource(R.drawable.tab_draw)
            }
        }
        // Animated drawables, such as animated vectors, start playing as soon as they are set.
        if (imageView.drawable is Animatable) {
            (imageView.drawable as Animatable).start()
        }
    }

    fun setActiveIcon(tab: T, imageView: ImageView) {
        when (tab) {
            ContentCategory.HUB -> {
                imageView.setImageResource(R.drawable.tab_hub_active)
            }
            ContentCategory.WATCH -> {
                imageView.setImageResource(R.drawable.tab_watch_active)
            }
            ContentCategory.GAME -> {
                imageView.setImageResource(R.drawable.tab_game_active)
            }
            ContentCategory.DRAW -> {
                imageView.setImageResource(R.drawable.tab_draw_active)
            }
        }
        if (imageView.drawable is Animatable) {
            (imageView.drawable as Animatable).start()
        }
    }
}
