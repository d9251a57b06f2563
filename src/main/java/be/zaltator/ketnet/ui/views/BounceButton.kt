/*
 * Button that hands its bounce behaviour to a BounceView helper. The helper reads the XML
 * attributes at construction, is called after attach and after each layout, sees each touch before
 * the normal button handling, and learns of every visibility change with the old and new values.
 * Both Boolean properties read and write the helper's flags directly.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import com.valsafen.android.internal.views.BounceView

/**
 * A [AppCompatButton], mixed with a bounce helper for some extra functionality
 */
class BounceButton(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {
    private val bounceHelper = BounceView()
    var isBounceEnabled
        get() = bounceHelper.bounceOnTouch
        set(value) { bounceHelper.bounceOnTouch = value }
    var isBounceOnAppearEnabled
        get() = bounceHelper.bounceOnVisibility
        set(value) { bounceHelper.bounceOnVisibility = value }

    init {
        bounceHelper.initFromAttributes(this, attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bounceHelper.bounceIfEnabled()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bounceHelper.disableClipping()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The helper never changes the result, so clicks and presses work as in a plain button.
        bounceHelper.handleTouch(event)
        return super.onTouchEvent(event)
    }

    override fun setVisibility(visibility: Int) {
        // This is read before super changes it, so the helper gets both values.
        val oldVisibility = getVisibility()
        super.setVisibility(visibility)
        bounceHelper.onVisibilityChanged(visibility, oldVisibility)
    }
}
