/*
 * Supplies a tab bar over ContentCategory values with four tabs, HUB, WATCH, GAME and DRAW. Each
 * tab is bound to an ImageView found among this view's own children and gets a position index and
 * the blue color. The tab data is returned as a map keyed by category to the AbstractTabBar base.
 */
package be.zaltator.ketnet.ui.flows.home.natigation

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.core.content.ContextCompat

import be.zaltator.ketnet.data.model.ContentCategory
import be.zaltator.ketnet.ketnetjr.R

import com.valsafen.android.internal.views.AbstractTabBar

class HomeTabHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractTabBar<ContentCategory>(context, attrs, defStyleAttr) {

    override val defaultColor: Int = ContextCompat.getColor(context, R.color.blue)

    /**
     * The !! on each findViewById throws if the hub, watch, game or draw view is missing, so this
     * must run only once those children exist; indexes 0 to 3 follow the map's entry order.
     */
    override fun createTabs(): Map<ContentCategory, AbstractTabBar.TabItem> = mapOf(
            ContentCategory.HUB to AbstractTabBar.TabItem(
                0,
                findViewById<ImageView>(R.id.hub)!!,
                ContextCompat.getColor(context, R.color.blue)
            ), ContentCategory.WATCH to AbstractTabBar.TabItem(
                1,
                findViewById<ImageView>(R.id.watch)!!,
                ContextCompat.getColor(context, R.color.blue)
            ), ContentCategory.GAME to AbstractTabBar.TabItem(
                2,
                findViewById<ImageView>(R.id.game)!!,
                ContextCompat.getColor(context, R.color.blue)
            ), ContentCategory.DRAW to AbstractTabBar.TabItem(
                3,
                findViewById<ImageView>(R.id.draw)!!,
                ContextCompat.getColor(context, R.color.blue)
            )
        )
}
