/*
 * Draws a single stroked arc whose length follows a progress percentage, starting at the top of
 * the view. Setting progress schedules a redraw, and onDraw turns the percentage into a sweep
 * angle. onSizeChanged fits the arc's bounds inside the view, and the paint is set up once in each
 * constructor.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import be.zaltator.ketnet.ketnetjr.R

/**
 * [View] that functions as an arc
 *
 * The [progress] property defines the complete percentage of the arc.
 *
 * This [View] implements its own [clearViewCache] and [findViewCached] functions
 */
class CountDownArc : View {

    companion object {
        /**
         * 360 / 100 = 3.6 degrees of arc for each percent of progress.
         */
        internal const val DEGREES_PER_PERCENT = 360F / 100
    }

    constructor(context: Context?) : super(context) {
        // Stroke-only paint with round caps, in the yellow color and the dimension-resource width;
        // paint and strokeWidth are already set here because property initializers run before
        // constructor bodies.
        paint.apply {
            color = ContextCompat.getColor(this@CountDownArc.context, R.color.yellow)
            strokeWidth = this@CountDownArc.strokeWidth
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        paint.apply {
            color = ContextCompat.getColor(this@CountDownArc.context, R.color.yellow)
            strokeWidth = this@CountDownArc.strokeWidth
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.apply {
            color = ContextCompat.getColor(this@CountDownArc.context, R.color.yellow)
            strokeWidth = this@CountDownArc.strokeWidth
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
        }
    }

    /**
     * Defines the complete percentage. Should be a value between 0 and 100
     */
    var progress: Float = 0F
        set(value) {
            field = value
            // Requests a redraw on the next animation frame instead of drawing right away.
            postInvalidateOnAnimation()
        }

    /**
     * A private view cache, used by the [clearViewCache] and [findViewCached] methods.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val bounds: RectF = RectF()

    private val strokeWidth = context.resources.getDimension(R.dimen.countdown_stroke_width)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The sweep is negative, so the arc runs counter-clockwise from the top: progress 25 gives
        // -90 degrees, ending at the left side, and 100 gives a full circle.
        val sweep = -1 * progress * DEGREES_PER_PERCENT
        canvas.drawArc(bounds, -90F, sweep, false, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldheight: Int) {
        super.onSizeChanged(w, h, oldWidth, oldheight)
        val offset = strokeWidth / 2
        // Insets the bounds by half the stroke so the stroke stays inside the view: with a
        // 100-pixel-wide view and an 8-pixel stroke, the arc runs from 4 to 96.
        bounds.set(offset, offset, width - offset, height - offset)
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
