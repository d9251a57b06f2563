/*
 * Adds bounce and press-scale effects to one host view. initFromAttributes must run first, because
 * it stores the view that every other method uses and reads the three flags from XML. A one-shot
 * bounce animation resource plays on demand or when the view becomes visible. handleTouch scales
 * the view up while it is pressed and back down on release, using ViewCompat property animations.
 * Pending scale-ups are posted to a private Handler, so a cancel can drop them.
 */
package com.valsafen.android.internal.views

import android.content.res.TypedArray
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import be.zaltator.ketnet.ketnetjr.R

/**
 * Helper class, which is used for the bounce animation of a view.
 *
 * Call initFromAttributes() first.
 * Call bounceIfEnabled(), to perform bounce animation externally.
 * Call bounce(), to force bounce.
 * Call handleTouch(), when view should behave like a button.
 */
class BounceView {

    companion object {
        private const val SLOW_DURATION_IN = 300L
        private const val SLOW_DURATION_OUT = 300L
        private const val FAST_DURATION_IN = 100L
        private const val FAST_DURATION_OUT = 100L
        private const val PRESSED_SCALE = 1.1f
        private const val NORMAL_SCALE = 1.0f
    }

    var bounceOnTouch = true
    var bounceOnVisibility = true
    var slow = false

    private lateinit var view: View

    /**
     * Uses the slow bounce resource when slow is set; it runs as a view animation, which
     * clearAnimation stops.
     */
    fun bounce() {
        view.startAnimation(
            AnimationUtils.loadAnimation(
                view.context,
                if (slow) R.anim.bounce_slow else R.anim.bounce
            )
        )
    }

    fun initFromAttributes(view: View, attrs: AttributeSet) {
        this.view = view
        // Values are read by position within the BounceView styleable: 0 is touch, 1 is visibility
        // and 2 is slow, with touch and visibility on by default.
        val array: TypedArray = view.context.theme.obtainStyledAttributes(
            attrs, R.styleable.BounceView, 0, 0
        )
        try {
            bounceOnTouch = array.getBoolean(0, true)
            bounceOnVisibility = array.getBoolean(1, true)
            slow = array.getBoolean(2, false)
        } finally {
            // Recycled in finally, so the TypedArray is returned even if a read throws.
            array.recycle()
        }
    }

    fun bounceIfEnabled() {
        // Needs both flags, so clearing either one turns off external bounces.
        if (bounceOnTouch && bounceOnVisibility) {
            bounce()
        }
    }

    /**
     * Lets the scaled or bouncing view draw beyond its parent's bounds and padding; the parent
     * must be a ViewGroup, or the cast throws.
     */
    fun disableClipping() {
        (view.parent as ViewGroup).clipToPadding = false
        (view.parent as ViewGroup).clipChildren = false
    }

    fun handleTouch(event: MotionEvent?) {
        if (!bounceOnTouch) return
        if (!view.isEnabled || !view.isClickable) return

        val durationIn = if (slow) SLOW_DURATION_IN else FAST_DURATION_IN
        event?.apply {
            if (MotionEvent.ACTION_DOWN == event.action || MotionEvent.ACTION_POINTER_DOWN == event.action) {
                // Scale-up waits durationIn, which is 100 ms fast or 300 ms slow, and goes to the
                // private handler so a cancel can remove it.
                handler.postDelayed({ scaleUp() }, durationIn)
            } else if (MotionEvent.ACTION_CANCEL == event.action) {
                // Cancel drops any scale-up still pending on the handler, then animates back to
                // normal size.
                handler.removeCallbacksAndMessages(null)
                scaleDown()
            } else if (MotionEvent.ACTION_UP == event.action || MotionEvent.ACTION_POINTER_UP == event.action) {
                // Release waits 1.5 × durationIn (150 ms fast, 450 ms slow), which is later than
                // the pending scale-up. For a fast tap released at 50 ms, the view scales up at
                // 100 ms and back down at 200 ms.
                view.postDelayed(
                    { scaleDown() },
                    (durationIn * 1.5).toLong()
                ) // Add a little extra.
            }
        }
    }

    /**
     * Handler() binds to the looper of the thread that creates this object.
     */
    private val handler = Handler()

    private fun scaleDown() {
        animateScale(NORMAL_SCALE)
    }

    private fun scaleUp() {
        animateScale(PRESSED_SCALE)
    }

    private fun animateScale(scaleTo: Float) {
        // Scaling in both directions uses the IN durations.
        val duration = if (slow) SLOW_DURATION_IN else FAST_DURATION_IN
        ViewCompat.animate(view)
            .scaleX(scaleTo)
            .scaleY(scaleTo)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(duration)
            .setListener(BounceScaleListener(scaleTo))
            .start()
    }

    /**
     * Clears the running animation and bounces when the view became visible.
     *
     * @param visibility The new visibility.
     * @param oldvisibility   The previous visibility.
     */
    fun onVisibilityChanged(visibility: Int, oldvisibility: Int) {
        val changed = visibility != oldvisibility
        // While bouncing is enabled, any running view animation is cleared on every visibility
        // change, but a bounce starts only on a real change to VISIBLE.
        if (bounceOnTouch && bounceOnVisibility) {
            view.clearAnimation()
            if (changed && visibility == View.VISIBLE) {
                bounce()
            }
        }
    }


    /**
     * Sets the final scale when the property animation ends, so the view rests exactly at the
     * target.
     */
    private class BounceScaleListener(val scaleTo: Float) :
        ViewPropertyAnimatorListenerAdapter() {

        override fun onAnimationEnd(view: View) {
            view.scaleY = scaleTo
            view.scaleX = scaleTo
        }
    }

}
