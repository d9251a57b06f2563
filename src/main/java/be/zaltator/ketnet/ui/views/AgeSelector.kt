package be.zaltator.ketnet.ui.views

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import be.zaltator.ketnet.ketnetjr.R
import com.valsafen.android.internal.util3.EmptyTransitionListener
import kotlin.math.roundToInt
import kotlin.math.abs

/**
 * A view which allows the user to select an age via a slider.
 *
 * [onAgeChangedListener] will be called when the shown age changes.
 * [setAge] can be used to set the age programmatically.
 */
class AgeSelector @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    var onAgeChangedListener: ((Int) -> Unit)? = null
    private lateinit var ageText: TextView
    private var shownAge: Int? = null
    private var animator: ValueAnimator? = null
    private val animDuration = context.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
    private val minAge = 1
    private val maxAge = 9

    fun setAge(age: Int, animate: Boolean) {
        // Maps the age linearly onto progress, for example 1 gives 0f, 5 gives 4/8 = 0.5f and 9
        // gives 1f. Ages outside 1..9 give progress outside 0..1.
        val newProgress = (age - minAge).toFloat() / (maxAge - minAge)
        // Exact float comparison. When it matches, neither the label nor the listener is updated.
        if (newProgress == this.progress) {
            return
        }
        if (!animate) {
            animator?.cancel()
            this.progress = newProgress
            // Only the direct path updates the label here. The animated path updates it on each
            // animation frame.
            updateAgeLabel(newProgress)
        }
        else {
            animateToProgress(newProgress)
        }
    }

    private fun updateAgeLabel(progress: Float) {
        val age = ((maxAge - minAge) * progress).roundToInt() + minAge
        // The listener fires only when the whole-number age changes, not on every progress frame.
        if (shownAge == null || age != shownAge) {
            shownAge = age
            // maxAge is shown as "9+".
            val ageText = if (age == 9) { "9+" } else { age.toString() }
            this.ageText.text = context.getString(R.string.age_label, ageText)
            onAgeChangedListener?.invoke(age)
        }
    }

    private fun animateToProgress(newProgress: Float) {
        // Cancels the previous animator so two animators never write progress at once.
        animator?.cancel()

        // Starts from the current progress, so an interrupted animation continues from where it
        // stopped.
        val newAnimator = ValueAnimator.ofFloat(progress, newProgress)

        newAnimator.addUpdateListener { progress = it.animatedValue as Float; updateAgeLabel(it.animatedValue as Float) }
        newAnimator.interpolator = LinearOutSlowInInterpolator()
        // The duration grows with distance. A full 0 to 1 move takes 1.3 times the long animation
        // time, and even a tiny move takes 0.3 times.
        newAnimator.duration = ((0.3 + abs(newProgress - progress)) * animDuration).toLong()
        newAnimator.start()

        animator = newAnimator
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()

        ageText = findViewById<TextView>(R.id.age_text)!!

        val dotRect = Rect()
        val dot: View = findViewById<View>(R.id.age_dot)!!
        val slider: View = findViewById<View>(R.id.age_slider)!!
        slider.setOnTouchListener { view, event ->
            var eat = true
            when (event.action) {
                ACTION_DOWN -> {
                    // Don't eat the down event if the user pressed the slider dot
                    dot.getGlobalVisibleRect(dotRect)
                    if (dotRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        // Letting the down event through keeps dragging the dot possible.
                        eat = false
                    }
                }
                ACTION_UP -> {
                    val sliderLocation = IntArray(2)
                    view.getLocationOnScreen(sliderLocation)
                    // Tap offset as a fraction of the slider width, for example 150px into a 300px
                    // slider gives 0.5. Taps past the edges are held to 0 or 1.
                    animateToProgress(((event.rawX - sliderLocation[0]).toInt().toFloat() / view.width).coerceIn(0f, 1f))
                }
                else -> eat = false
            }
            eat
        }

        setTransitionListener(object : EmptyTransitionListener() {
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                // Reads the layout's own progress, not the callback argument.
                updateAgeLabel(this@AgeSelector.progress)
            }
        })

        // Starts at age 1. With shownAge still null, the listener fires once here.
        setProgress(0f)
        updateAgeLabel(progress)
    }
}
