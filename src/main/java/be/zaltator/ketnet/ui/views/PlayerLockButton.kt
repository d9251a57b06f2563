/*
 * Hold-to-confirm lock control for the player. Pressing the inner button fills a LockArc from 0 to
 * 100 over one second, and releasing early rewinds it to 0 in 200 ms. A Runnable posted on press
 * asks the ParentalLockCallback to lock, or to request an unlock, depending on locked; a release
 * removes that Runnable. The press state passes between touch events through a local isLongPress
 * flag, which the touch listener and the Runnable share, together with currentAnimator and
 * countdownSeconds.
 */
package be.zaltator.ketnet.ui.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.parental.ParentalLockCallback

class PlayerLockButton : ConstraintLayout {
    /**
     * Only decides which callback a long press triggers and whether the press scales the button
     * up; nothing in this class changes it after a callback, so the owner has to update it.
     */
    var locked = false
    /**
     * Holds whichever arc animation started last, forward or reverse, so that a release can cancel
     * it.
     */
    private var currentAnimator: Animator? = null
    private lateinit var lockButton: ImageButton
    private lateinit var lockButtonView: View
    private lateinit var lockButtonParent: ConstraintLayout

    /**
     * Whole seconds elapsed in the countdown, derived from the arc percentage; it also sets the
     * length of the forward animation.
     */
    private var countdownSeconds = 0L

    /**
     * Invoked only when the forward fill reaches 100 without being cancelled.
     */
    var countDownListener: (() -> Unit)? = null

    /**
     * Scale for turning the arc percentage into countdownSeconds; with 1, any percentage below 100
     * truncates to 0, for example 50 gives 0.5, which toLong makes 0.
     */
    private var totalSeconds: Long = 1

    private var callback: ParentalLockCallback? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
        readAttributes(attrs)
        // The callback comes only from the Context; if the Context does not implement
        // ParentalLockCallback, a long press runs the animation and nothing else.
        if (context is ParentalLockCallback) {
            callback = context
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
        readAttributes(attrs)
        if (context is ParentalLockCallback) {
            callback = context
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        // Inflate the layout
        LayoutInflater.from(context).inflate(R.layout.view_player_lock_button, this, true)

        // Initialize Views
        lockButton = findViewById(R.id.lock_button)!!
        lockButtonView = findViewById(R.id.lock_button_view)!!
        lockButtonParent = findViewById(R.id.lock_button_parent)!!

        // Shared by the touch listener and lockAction; a release clears it, so lockAction does
        // nothing even if it runs after the press has ended.
        var isLongPress = false

        // Fires 1000 ms after ACTION_DOWN, the same length as the arc fill, unless a release
        // removed it first.
        val lockAction = Runnable {
            if (isLongPress) {
                if (locked) {
                    callback?.onParentalUnlockAsked()
                } else {
                    callback?.onParentalLock()
                }
            }
        }

        lockButton.setOnTouchListener { view, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isLongPress = true
                    // Must be set before startCountdown, which uses countdownSeconds * 1000 as its
                    // duration; a previous release leaves it at 0, which would make the fill
                    // instant.
                    countdownSeconds = 1
                    startCountdown()

                    lockButtonView.background = ContextCompat.getDrawable(context, R.drawable.circle_yellow)

                    if (locked) {
                        lockButtonParent.animate().scaleX(1.2f).scaleY(1.2f).setDuration(250).start()
                    }

                    handler.postDelayed(lockAction, 1000)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Cancelling the forward animator triggers its onAnimationCancel before
                    // onAnimationEnd, so an early release never invokes countDownListener.
                    cancelAnimation()
                    // Starts from the arc's current progress, so it must run after the cancel has
                    // frozen the arc; a release at 60 rewinds 60 to 0 in 200 ms.
                    startReverseAnimation()
                    isLongPress = false

                    lockButtonParent.animate().scaleX(1f).scaleY(1f).setDuration(150).start()

                    lockButtonView.background = ContextCompat.getDrawable(context, R.drawable.circle_light_blue)

                    // Drops the pending lock or unlock action.
                    handler.removeCallbacks(lockAction)
                }
            }
            // Consuming every event keeps the ImageButton's own touch handling from running.
            return@setOnTouchListener true
        }

    }

    private fun cancelAnimation() {
        currentAnimator?.cancel()
        countdownSeconds = 0L
        currentAnimator = null
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.PlayerLockButton)

        // The first attribute of the styleable holds the initial locked state
        if(attributes.hasValue(0)) {
            locked = attributes.getBoolean(0, false)
        }
        attributes.recycle()
    }

    private fun startReverseAnimation() {
        val animator = ValueAnimator.ofFloat(findViewById<LockArc>(R.id.lock_arc)!!.progress, 0F)
            .apply {
                addUpdateListener {
                    val percentage = it.animatedValue as Float
                    // With totalSeconds at 1, this stays 0 for every value below 100 while the arc
                    // drains.
                    countdownSeconds = ((percentage / 100f) * totalSeconds).toLong()
                    findViewById<LockArc>(R.id.lock_arc)!!.progress = percentage
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) = Unit
                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) = Unit

                    override fun onAnimationStart(animation: Animator) {
                        val percentage = this@apply.animatedValue as Float
                        findViewById<LockArc>(R.id.lock_arc)!!.progress = percentage

                        countdownSeconds = ((percentage / 100f) * totalSeconds).toLong()
                    }

                })
                duration = 200
                interpolator = LinearInterpolator()

                start()
            }
        currentAnimator = animator
    }

    private fun startCountdown() {
        val animator = ValueAnimator.ofFloat(0F, 100F)
            .apply {
                addUpdateListener {
                    val percentage = it.animatedValue as Float
                    countdownSeconds = ((percentage / 100f) * totalSeconds).toLong()
                    findViewById<LockArc>(R.id.lock_arc)!!.progress = percentage
                }
                addListener(object : Animator.AnimatorListener {
                    // This property checks if the ValueAnimator was interrupted
                    // or it was a natural full finish
                    var cancelled = false

                    override fun onAnimationRepeat(animation: Animator) = Unit
                    override fun onAnimationCancel(animation: Animator) {
                        this.cancelled = true
                    }
                    // Android also calls onAnimationEnd after a cancel, which is why the flag is
                    // checked here.
                    override fun onAnimationEnd(animation: Animator) {
                        if(!cancelled) {
                            countDownListener?.invoke()
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // At start, animatedValue is the first value, 0, so the arc resets before
                        // the first update frame.
                        val percentage = this@apply.animatedValue as Float
                        findViewById<LockArc>(R.id.lock_arc)!!.progress = percentage

                        countdownSeconds = ((percentage / 100f) * totalSeconds).toLong()
                    }

                })
                // With countdownSeconds at 1 this gives 1000 ms, matching the delay of lockAction.
                duration = countdownSeconds * 1000
                interpolator = LinearInterpolator()

                start()
            }
        currentAnimator = animator
    }
}
