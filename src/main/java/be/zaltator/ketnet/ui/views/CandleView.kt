/*
 * Inflates a single candle layout and keeps its flame view reachable. Overriding setVisibility
 * makes the flame follow the candle's visibility, so hiding a candle also hides the flame. The
 * view cache works like the one in the cake view.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import be.zaltator.ketnet.ketnetjr.R

class CandleView : LinearLayout {

    private val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initViews()
    }

    lateinit var flame: BounceImageView

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_candle, this, true)
        // Throws during construction if the layout has no view with this id; afterwards the flame
        // is always set.
        flame = findViewById<BounceImageView>(R.id.flame)!!
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The flame gets the same value set explicitly, not only through the parent, so its own
        // visibility stays in step with the candle.
        flame.visibility = visibility
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findViewCached(viewId: Int): View? {
        val view = viewCache[viewId] ?: findViewById<View>(viewId)
        if (view != null) {
            viewCache[viewId] = view
        }
        return view
    }
}
