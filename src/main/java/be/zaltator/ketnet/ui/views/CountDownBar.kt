package be.zaltator.ketnet.ui.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import be.zaltator.ketnet.ketnetjr.R.id.cancel_progress
import be.zaltator.ketnet.ketnetjr.R.id.countdown_next
import be.zaltator.ketnet.ketnetjr.R.id.progress_arc
import be.zaltator.ketnet.ketnetjr.R

/**
 * Layout that shows a [CountDownArc] with a cancel and a next [BounceImageView].
 *
 * Use [countDownListener] to get notified when the count down ends or "next" is pressed.
 *
 * This [View] implements its own [clearViewCache] and [findViewCached] functions
 */
class CountDownBar : ConstraintLayout {

    /**
     * the duration of the count down, in seconds.
     */
    var totalSeconds: Long = 0

    private var remainingSeconds: Long = 0

    private var animator: Animator? = null

    val isCountingDown: Boolean
        get() = remainingSeconds > 0 && animator?.isRunning == true

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_countdown, this, true)
        (findViewCached(cancel_progress) as BounceImageView).apply {
            setOnClickListener { cancelCountDown() }
        }
        (findViewCached(countdown_next) as BounceImageView).apply {
            setOnClickListener {
                // The listener runs before the reset, while the bar is still visible. The reset
                // then hides it and sets remainingSeconds to 0.
                countDownListener?.invoke()
                cancelCountDown()
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_countdown, this, true)
        (findViewCached(cancel_progress) as BounceImageView).apply {
            setOnClickListener { cancelCountDown() }
        }
        (findViewCached(countdown_next) as BounceImageView).apply {
            setOnClickListener {
                countDownListener?.invoke()
                cancelCountDown()
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_countdown, this, true)
        (findViewCached(cancel_progress) as BounceImageView).apply {
            setOnClickListener { cancelCountDown() }
        }
        (findViewCached(countdown_next) as BounceImageView).apply {
            setOnClickListener {
                countDownListener?.invoke()
                cancelCountDown()
            }
        }
    }

    /**
     * Clear the view cache that was filled using the [findViewCached] method.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Return a view with given ID. Use this method instead of [View.findViewById] to take advantage of the active [viewCache].
     */
    fun findViewCached(viewId: Int): View? {
        val view = viewCache[viewId] ?: findViewById<View>(viewId)
        if (view != null) {
            viewCache[viewId] = view
        }
        return view
    }

    /**
     * A listener that will be invoked when the count down was passed, or "next" has been pressed.
     */
    var countDownListener: (() -> Unit)? = null

    /**
     * A private view cache, used by the [clearViewCache] and [findViewCached] methods.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Sets the count down and shows the count down layout
     *
     * @param time the length of the count down, in seconds
     */
    fun startCountDownFor(time: Long) {
        totalSeconds = time
        remainingSeconds = time
        startAnimation()
    }

    /**
     * Starts the animator to count down
     */
    private fun startAnimation() {
        this.animator?.cancel()

        // The value is the arc percentage, moving linearly from 100 to 0 over the whole duration.
        val animator = ValueAnimator.ofFloat(100F, 0F).apply {

            addListener(object : Animator.AnimatorListener {

                // The flag belongs to this animator only. cancel() is followed by onAnimationEnd,
                // and the flag keeps that end from notifying countDownListener.
                var cancelled: Boolean = false

                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) {
                        countDownListener?.invoke()
                        resetCountDown()
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    // At start this is the start value 100, so the arc is drawn full before the
                    // bar is shown.
                    val percentage = animatedValue as Float
                    updateProgress(percentage)
                    showBar()
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            addUpdateListener { valueAnimator: ValueAnimator ->
                val percentage = valueAnimator.animatedValue as Float
                updateProgress(percentage)
            }

            // The duration comes from remainingSeconds, so 5 seconds gives 5000 ms for the full
            // 100 to 0 sweep.
            duration = remainingSeconds * 1000
            interpolator = LinearInterpolator()
        }
        animator.start()
        this.animator = animator
    }

    /**
     * Cancel the current count down.
     *
     * This method will reset the count down and hide the view.
     */
    fun cancelCountDown() {
        // Cancelling sets the listener's cancelled flag, so the end callback that follows does not
        // notify countDownListener.
        animator?.cancel()
        animator = null
        resetCountDown()
    }

    /**
     * Stops the running count down.
     *
     * This method will reset the count down and hide the view.
     */
    fun stopCountDown() {
        cancelCountDown()
    }

    // Private methods

    /**
     * Resets the count down bar. That is, set remainingSeconds to 0.
     *
     * The view will also be hidden.
     */
    private fun resetCountDown() {
        remainingSeconds = 0
        setContainerVisible(false)
    }

    private fun setContainerVisible(isVisible: Boolean) {
        // GONE removes the bar from layout rather than only hiding it.
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Make the count down visible with the previous percentage and remaining seconds
     */
    fun showBar() {
        setContainerVisible(true)
    }

    private fun updateProgress(percentage: Float) {
        // The result is truncated. For example, 37.5 percent of 10 seconds gives 3, not 3.75.
        remainingSeconds = (percentage / 100F * totalSeconds).toLong()
        (findViewCached(progress_arc) as CountDownArc).apply {
            progress = percentage
        }
    }

    private companion object {
        private const val KEY_SUPER_STATE = "key:superState"
        private const val KEY_SECONDS = "key:seconds"
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
            // Only remainingSeconds is stored, next to the parent's own saved state.
            putLong(KEY_SECONDS, remainingSeconds)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is Bundle) {
            // Non-Bundle state goes straight to super and leaves remainingSeconds unchanged.
            super.onRestoreInstanceState(state)
        } else {
            remainingSeconds = state.getLong(KEY_SECONDS, 0)
            // super must get the parent's own saved state, not the wrapping Bundle.
            super.onRestoreInstanceState(state.getParcelable(KEY_SUPER_STATE))
        }
        if (remainingSeconds > 0) {
            // A count down still running when saved starts again, with a full arc and a duration
            // of the saved seconds.
            totalSeconds = remainingSeconds
            startAnimation()
        }
    }
}
