package be.zaltator.ketnet.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import com.valsafen.android.internal.views.f

/**
 * A [LinearLayout], mixed with a bounce helper for some extra functionality
 */
class BounceLinearLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val bounceHelper = f()
    /**
     * Both properties keep no state here and read and write the helper directly.
     */
    var isBounceEnabled
        get() = bounceHelper.b
        set(value) { bounceHelper.b = value }
    var isBounceOnAppearEnabled
        get() = bounceHelper.c
        set(value) { bounceHelper.c = value }

    init {
        // The helper receives this view and its XML attributes at construction.
        bounceHelper.f(this, attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bounceHelper.j()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bounceHelper.k()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The helper sees every touch event, but the click result comes only from super.
        bounceHelper.l(event)
        return super.onTouchEvent(event)
    }

    override fun setVisibility(visibility: Int) {
        // Read before super.setVisibility, because afterwards getVisibility returns the new value.
        val oldVisibility = getVisibility()
        super.setVisibility(visibility)
        bounceHelper.s(visibility, oldVisibility)
    }
}
