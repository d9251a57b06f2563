/*
 * A selectable pencil widget that inflates its layout through a view binding and tints the pencil
 * tip with a colour given as a string. The string is parsed to an int, and the tip is retinted
 * with an animated transition only when the colour differs from the last one applied. It keeps its
 * own map of views found by id behind the base layout's cache methods.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.graphics.Color
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.valsafen.android.internal.views.setTint
import com.valsafen.android.internal.views.SelectableLayout
import com.valsafen.android.internal.databinding.ViewPencilBinding

class PencilView : SelectableLayout, PenToolView {
    private val binding : ViewPencilBinding
    /**
     * Null until the first setColor, so the first call always tints.
     */
    private var color: Int? = null
    private val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewPencilBinding.inflateViewPencilWithRoot(LayoutInflater.from(context), this, true)
    }

    override fun setColor(color: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // any state is changed.
        val intColor = Color.parseColor(color)
        if (this.color == null || this.color != intColor) {
            this.color = intColor
            TransitionManager.beginDelayedTransition(this)
            binding.tipImage.setTint(intColor)
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        return if (cachedView == null) {
            val view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
            view
        } else {
            cachedView
        }
    }
}
