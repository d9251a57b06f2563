/*
 * Draws a cake layout with nine candle views and shows only as many candles as requested.
 * Construction inflates the layout and collects the candles in a fixed order, so
 * setNumberOfCandles must be called only after a constructor has run. A small id-to-view cache
 * gives repeated lookups without searching the hierarchy again.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import be.zaltator.ketnet.ketnetjr.R

class CakeView : LinearLayout {

    private val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initViews()
    }

    constructor(context: Context?, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_cake, this, true)
        // Every one of the nine ids must exist in the inflated layout, otherwise the !! throws
        // during construction; this runs after candleIds is set because property initializers run
        // before constructor bodies.
        candles = candleIds.map { findViewById<View>(it)!! }
    }

    private val candleIds = arrayOf(
        R.id.candle_1,
        R.id.candle_2,
        R.id.candle_3,
        R.id.candle_4,
        R.id.candle_5,
        R.id.candle_6,
        R.id.candle_7,
        R.id.candle_8,
        R.id.candle_9
    )

    private lateinit var candles: List<View>

    /**
     * Candles are shown by position: with 3, indexes 0 to 2 become VISIBLE and 3 to 8 INVISIBLE;
     * zero or a negative count hides all, 9 or more shows all.
     */
    fun setNumberOfCandles(numberOfCandles: Int) {
        candles.forEachIndexed { index, candle ->
            candle.visibility = if (index < numberOfCandles) VISIBLE else INVISIBLE
        }
    }

    fun clearViewCache() {
        viewCache.clear()

    }

    /**
     * Only found views are stored, so a missing id is searched again on every call; a cached view
     * keeps being returned until clearViewCache is called.
     */
    fun findViewCached(viewId: Int): View? {
        val view = viewCache[viewId] ?: findViewById<View>(viewId)
        if (view != null) {
            viewCache[viewId] = view
        }
        return view
    }
}
