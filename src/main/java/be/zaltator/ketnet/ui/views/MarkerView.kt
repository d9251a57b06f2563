/*
 * A selectable layout showing a marker tip tinted in the pen color. setColor parses a color
 * string, ignores the color already shown, and animates the tint change.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.graphics.Color
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater

import com.valsafen.android.internal.views.setTint
import com.valsafen.android.internal.views.SelectableLayout
import com.valsafen.android.internal.s5.ViewMarkerBinding

class MarkerView(context: Context, attrs: AttributeSet?): SelectableLayout(context, attrs), PenToolView {

    private val binding: ViewMarkerBinding = ViewMarkerBinding.inflate(LayoutInflater.from(context), this, true)

    private var currentColor: Int? = null

    override fun setColor(color: String) {
        // Color.parseColor throws on strings it can't parse, before currentColor is changed.
        val parsedColor = Color.parseColor(color)

        if (currentColor != parsedColor) {
            currentColor = parsedColor
            // This must come before the tint change, so the transition captures the start state.
            TransitionManager.beginDelayedTransition(this)
            binding.tip.setTint(parsedColor)
        }
    }
}
