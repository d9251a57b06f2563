/*
 * A view that draws a progress arc clockwise from the top. The progress setter stores a percentage
 * and requests a redraw; onDraw converts it at 3.6 degrees per percent, and onSizeChanged insets
 * the bounds by the stroke width.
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

class LockArc : View {

    /**
     * The value is not clamped. Values of 100 or more draw a full circle.
     */
    var progress: Float = 0F
        set(value) {
            field = value
            postInvalidateOnAnimation()
        }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.yellow_light)
        strokeWidth = resources.getDimension(R.dimen.lock_stroke_width)
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }

    private val arcBounds = RectF()
    private val strokeWidth = resources.getDimension(R.dimen.lock_stroke_width)


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // -90 degrees is the top. For example, progress 25 gives 25 × 3.6 = 90 degrees, a quarter
        // circle from the top to the right.
        canvas.drawArc(arcBounds, -90f, progress * DEGREES_PER_PERCENT, false, strokePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The inset keeps the stroke from being clipped at the view edges.
        arcBounds.set(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    companion object {
        private const val DEGREES_PER_PERCENT = 3.6f
    }
}
