/*
 * A drawing surface that records pen, marker and eraser strokes and placed stamps as a list of
 * SavedDrawObject, and paints them into an offscreen ARGB bitmap. Touch events build the live
 * stroke in path and the live stamp position. onDraw layers the bitmap, the stamp under the finger
 * and the live path. touchUp commits both into the bitmap and reports the list to
 * drawingChangeListener. Whenever the list is replaced from outside, undone or the size changes,
 * initBuffers makes a fresh bitmap and redrawObjects replays every object in a coroutine, building
 * paths off the main thread and fetching stamps through Glide. currentPaint doubles as the mode:
 * bitmapPaint means stamp placement, and any other paint means stroking.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.core.content.res.ResourcesCompat

import be.zaltator.ketnet.data.model.DrawPoint
import be.zaltator.ketnet.data.model.DrawingData
import be.zaltator.ketnet.data.model.PenType
import be.zaltator.ketnet.data.model.SavedDrawObject
import be.zaltator.ketnet.ketnetjr.R

import com.bumptech.glide.Glide

import kotlin.math.abs
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DrawingView(context: Context, attrs: AttributeSet) :
    View(context, attrs), CoroutineScope {

    /**
     * Parent of the coroutines launched here; the class itself and coroutineScope both run on the
     * main dispatcher under it.
     */
    private val coroutineJob: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + coroutineJob
    private val coroutineScope = CoroutineScope(coroutineContext)

    /**
     * A tenth of the platform touch slop, so strokes follow small finger moves; moveTouch ignores
     * moves shorter than this from the last anchor point.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 0.1
    /**
     * Both sides of a stamp are scaled to fit within this many pixels when it is loaded.
     */
    private val stampSize = resources.getDimensionPixelSize(R.dimen.stamp_image_max_size)

    private lateinit var drawCanvas: Canvas
    private lateinit var drawBitmap: Bitmap

    /**
     * Holds only the current segment of the live stroke, since earlier segments are already
     * committed to drawBitmap.
     */
    private var path: Path = Path()
    /**
     * Last anchor point of the stroke or stamp; each accepted move replaces it, so after the first
     * move it is no longer the down position.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var touchX = 0f
    private var touchY = 0f

    private enum class SwipeDirection {
        NONE, LEFT, RIGHT, UP, DOWN
    }

    /**
     * Direction of the current stroke segment; it is NONE until the first move past the slop.
     */
    private var swipeDirection: SwipeDirection = SwipeDirection.NONE

    private var stampBitmap: Bitmap? = null
    private var stampUrl: String? = null
    /**
     * Where the stamp follows the finger; null when no stamp is being placed, which hides it in
     * onDraw.
     */
    private var stampLocation: PointF? = null

    /**
     * Model of the drawing in drawing order. This class never changes the list in place; each edit
     * assigns a new list, so a list handed to drawingChangeListener keeps its contents.
     */
    private var drawingObjects: List<SavedDrawObject> = emptyList()
    private var redrawJob: Job? = null

    private val bitmapPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        isFilterBitmap = true
    }

    private val penPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        // The black color is overridden by the color filter set in touchDown and redrawObjects, so
        // strokes take their stored color.
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        maskFilter = BlurMaskFilter(1f, BlurMaskFilter.Blur.INNER)
        strokeWidth = context.resources.getInteger(R.integer.pen_size).toFloat()
    }

    private val eraserPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        // CLEAR wipes pixels of drawBitmap to transparent; the eraser uses the marker's width.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        strokeWidth = context.resources.getInteger(R.integer.marker_size).toFloat()
    }

    private val markerPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        maskFilter = BlurMaskFilter(2f, BlurMaskFilter.Blur.SOLID)
        strokeWidth = context.resources.getInteger(R.integer.marker_size).toFloat()
    }

    /**
     * Also the mode switch: bitmapPaint selects stamp placement, and the other three paints select
     * a stroke type.
     */
    private var currentPaint = penPaint
    var currentColor = ResourcesCompat.getColor(resources, R.color.black_dark, null)

    var drawingChangeListener: ((List<SavedDrawObject>) -> Unit)? = null

    init {
        alpha = 0.95f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Software layer for onDraw, where the live path is drawn with paints that carry a
        // BlurMaskFilter.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // coroutineScope was built from this context and shares the job, so its launches are
        // cancelled too. The job itself stays active, so a view attached again still draws.
        coroutineJob.cancelChildren()
    }

    override fun onDraw(canvas: Canvas) {
        // Before the first layout there is no bitmap yet, so only the stamp and the live path can
        // show.
        if (::drawBitmap.isInitialized) {
            canvas.drawBitmap(drawBitmap, 0f, 0f, bitmapPaint)
        }

        stampBitmap?.let { bitmap ->
            stampLocation?.let { location ->
                drawStamp(bitmap, canvas, location)
            }
        }

        if (path.isEmpty.not()) {
            canvas.drawPath(path, currentPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero size would make Bitmap.createBitmap fail, so the buffers wait for a real layout;
        // the stored objects are then replayed at the new size.
        if (w > 0 && h > 0) {
            initBuffers()
            redrawObjects(drawingObjects)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchX = event.x
        touchY = event.y
        // Other actions, such as cancel, only update touchX and touchY.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchDown()
            MotionEvent.ACTION_UP -> touchUp()
            MotionEvent.ACTION_MOVE -> moveTouch()
        }

        return true
    }

    private fun moveTouch() {
        val dx = touchX - touchDownX
        val dy = touchY - touchDownY
        val newSwipeDirection = directionOf(dx, dy)

        // Example: anchor (0,0), finger at (10,4). The move is past the slop, its direction is
        // RIGHT, and the curve runs with control point (0,0) to the midpoint (5,2), which smooths
        // the line through the sampled points.
        if ((abs(dx) >= touchSlop) || (abs(dy) >= touchSlop)) {

            // Only a stroke started by touchDown is extended; if the list was cleared or undone
            // mid-stroke, the move adds nothing.
            val drawingObject = drawingObjects.takeIf { it.isNotEmpty() }?.last()

            // In stamp mode the stamp just follows the finger; touchUp stores it.
            if (currentPaint == bitmapPaint) {
                touchDownX = touchX
                touchDownY = touchY
                stampLocation = PointF(touchDownX, touchDownY)
            } else if (drawingObject is SavedDrawObject.SavedPath) {
                // The direction is fixed at the first move and compared against each later move.
                if (swipeDirection == SwipeDirection.NONE) {
                    swipeDirection = newSwipeDirection
                }

                val endX = (touchX + touchDownX) / 2f
                val endY = (touchY + touchDownY) / 2f
                path.quadTo(touchDownX, touchDownY, endX, endY)

                touchDownX = touchX
                touchDownY = touchY

                // On a change of direction the current segment is committed to the bitmap and a new one starts
                val newPoint = if (swipeDirection != newSwipeDirection) {
                    swipeDirection = newSwipeDirection
                    drawCurrentPath()
                    path.rewind()
                    path.moveTo(endX, endY)
                    DrawPoint(PointF(touchX, touchY), isIntermediate = true)
                } else {
                    DrawPoint(PointF(touchX, touchY), isIntermediate = false)
                }

                // Replaces the last entry by a copy with the new point. Intermediate points mark
                // where drawPathAsync splits the path, so a replay matches the live segments.
                drawingObjects = drawingObjects.subList(0, drawingObjects.size - 1) +
                    drawingObject.copy(points = drawingObject.points + listOf(newPoint))
            }
        }
        invalidate()
    }

    private fun touchDown() {
        touchDownX = touchX
        touchDownY = touchY

        if (currentPaint == bitmapPaint) {
            stampLocation = PointF(touchDownX, touchDownY)
        } else {
            // Type recorded for replay; any paint other than pen and eraser is saved as MARKER.
            val type = when (currentPaint) {
                penPaint -> PenType.PEN
                eraserPaint -> PenType.ERASER
                else -> PenType.MARKER
            }
            // SRC_ATOP tints the paint to currentColor whatever its own color is. The filter is
            // set per stroke because redrawObjects also changes the filters of these shared
            // paints.
            currentPaint.colorFilter = PorterDuffColorFilter(currentColor, PorterDuff.Mode.SRC_ATOP)
            path.reset()
            path.moveTo(touchDownX, touchDownY)
            // A curve from the point to itself makes the path non-empty, so a tap shows a
            // round-capped dot before any move.
            path.quadTo(touchDownX, touchDownY, touchDownX, touchDownY)
            val newPoint = DrawPoint(PointF(touchDownX, touchDownY), isIntermediate = false)
            drawingObjects = drawingObjects + listOf(SavedDrawObject.SavedPath(listOf(newPoint), currentColor, type))
        }
        invalidate()
    }

    private fun touchUp() {
        // The stamp and live path are burned into the bitmap before their state is cleared.
        // stampBitmap is kept, so the next touch places the same stamp again.
        commitStamp(stampBitmap, stampLocation, stampUrl)
        drawCurrentPath()
        resetStampState()
        resetPath()
        invalidate()
        // The listener is called once per gesture, not once per move.
        drawingChangeListener?.invoke(drawingObjects)
    }

    fun undo() {
        if (drawingObjects.isNotEmpty()) {
            // Pixels can't be taken back out of the bitmap, so undo rebuilds it and replays the
            // remaining objects; a SavedStamps group goes as a whole.
            drawingObjects = drawingObjects.subList(0, drawingObjects.size - 1)
            initBuffers()
            redrawObjects(drawingObjects)
            drawingChangeListener?.invoke(drawingObjects)
        }
    }

    fun clearDrawing() {
        drawingObjects = emptyList()
        refreshDrawing()
    }

    /**
     * Ties go to the vertical axis: dx=3, dy=-3 gives UP.
     */
    private fun directionOf(dx: Float, dy: Float): SwipeDirection =
        if (abs(dx) > abs(dy)) {
            if (dx > 0) SwipeDirection.RIGHT else SwipeDirection.LEFT
        } else {
            if (dy > 0) SwipeDirection.DOWN else SwipeDirection.UP
        }

    /**
     * Rebuilds a saved stroke the way moveTouch built it live. Each point after the first adds a
     * curve with the previous point as control and their midpoint as end. At an intermediate
     * point, the segment so far is drawn and a new one starts at that midpoint.
     */
    private suspend fun drawPathAsync(canvas: Canvas, path: SavedDrawObject.SavedPath, paint: Paint) =
        withContext(Dispatchers.IO) {
            val p = Path()
            path.points.forEachIndexed { i, drawPoint ->
                val previousPoint = if (i > 0) {
                    path.points[i - 1]
                } else {
                    null
                }

                if (previousPoint == null) {
                    p.moveTo(drawPoint.point.x, drawPoint.point.y)
                    p.quadTo(
                        drawPoint.point.x,
                        drawPoint.point.y,
                        drawPoint.point.x,
                        drawPoint.point.y,
                    )
                } else {
                    val endX = (drawPoint.point.x + previousPoint.point.x) / 2f
                    val endY = (drawPoint.point.y + previousPoint.point.y) / 2f
                    p.quadTo(previousPoint.point.x, previousPoint.point.y, endX, endY)
                    if (drawPoint.isIntermediate) {
                        canvas.drawPath(p, paint)
                        p.rewind()
                        p.moveTo(endX, endY)
                    }
                }
            }
            // Draws the last segment, or the single-point dot.
            canvas.drawPath(p, paint)
        }

    fun selectEraser() {
        resetState()
        currentPaint = eraserPaint
        // CLEAR ignores the color, so TRANSPARENT only ends up in the filter and in the saved
        // stroke.
        currentColor = Color.TRANSPARENT
    }

    fun selectMarker() {
        // Clearing the stamp state also makes a pending stamp load discard its result, since
        // stampUrl no longer matches.
        resetState()
        currentPaint = markerPaint
    }

    fun selectPen() {
        resetState()
        currentPaint = penPaint
    }

    fun startStamp(url: String) {
        stampUrl = url
        // The previous stamp is hidden until the new one loads.
        stampBitmap = null
        currentPaint = bitmapPaint
        coroutineScope.launch {
            val bitmap = loadStamp(url, stampSize)
            // Drops the result if another stamp or tool was picked during loading. A failed load
            // leaves stampBitmap null, and touchUp then stores nothing.
            if (stampUrl == url) stampBitmap = bitmap
        }
    }

    private fun drawStamp(stamp: Bitmap, canvas: Canvas, stampLocation: PointF) {
        // Centers the stamp on the point: a 100x60 stamp at (200,150) gets its top-left corner at
        // (150,120).
        val left = stampLocation.x - (stamp.width / 2f)
        val top = stampLocation.y - (stamp.height / 2f)
        canvas.drawBitmap(stamp, left, top, bitmapPaint)
    }

    private suspend fun loadStamp(
        url: String,
        size: Int,
    ) = withContext(Dispatchers.IO) {
        // centerInside scales the image to fit a size-by-size square while keeping its aspect
        // ratio; get() blocks, so this runs on the IO dispatcher.
        val future = Glide.with(this@DrawingView).asBitmap().override(size, size).centerInside().load(url).submit()
        try {
            future.get()
        } catch (e: Exception) {
            null
        }
    }

    fun refreshDrawing() {
        resetPath()
        // A view without a size skips the rebuild; onSizeChanged replays the list once there is
        // one.
        if (width > 0 && height > 0) {
            initBuffers()
            redrawObjects(drawingObjects)
        }
    }

    fun setDrawingData(drawingData: DrawingData) {
        drawingObjects = drawingData.savedObjects
        refreshDrawing()
    }

    private fun initBuffers() {
        // The old buffer is recycled once an earlier rebuild drawing into it has finished. A
        // bitmap earlier returned by getBitmapDrawing is that same object.
        if (::drawBitmap.isInitialized) {
            val oldBitmap = drawBitmap
            val previousJob = redrawJob
            coroutineScope.launch {
                previousJob?.join()
                oldBitmap.recycle()
            }
        }
        // Matches the view's current size; drawCanvas is swapped with it, since the drawing code
        // reads that field.
        drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawCanvas = Canvas(drawBitmap)
    }

    private fun resetPath() {
        path.reset()
        swipeDirection = SwipeDirection.NONE
        touchDownX = 0f
        touchDownY = 0f
    }

    private fun resetStampState() {
        // Keeps stampBitmap and stampUrl, so stamp mode stays active after a placement.
        touchDownX = 0f
        touchDownY = 0f
        stampLocation = null
    }

    private fun resetState() {
        stampUrl = null
        stampLocation = null
        stampBitmap = null
    }

    private fun redrawObjects(objects: List<SavedDrawObject>) {
        val previousJob = redrawJob
        // The previous replay is cancelled, and the new one joins it first, so the new replay
        // starts drawing only after the cancelled one has finished; drawCanvas is read after the
        // join and so points at the new bitmap.
        previousJob?.cancel()
        redrawJob = coroutineScope.launch {
            previousJob?.join()
            objects.forEach { drawingObject ->
                if (drawingObject is SavedDrawObject.SavedPath) {
                    val drawingPaint = when (drawingObject.penType) {
                        PenType.PEN -> penPaint
                        PenType.ERASER -> eraserPaint
                        else -> markerPaint
                    }
                    // Each stored stroke puts its own color on the shared paint before drawing.
                    drawingPaint.colorFilter = PorterDuffColorFilter(drawingObject.color, PorterDuff.Mode.SRC_ATOP)
                    drawPathAsync(drawCanvas, drawingObject, drawingPaint)
                } else if (drawingObject is SavedDrawObject.SavedStamps) {
                    // A stamp that fails to load is skipped, but its locations stay in the list.
                    val stamp = loadStamp(drawingObject.url, stampSize)
                    stamp?.let {
                        drawingObject.locations.forEach { location ->
                            drawStamp(stamp, drawCanvas, location)
                        }
                    }
                }
            }
            // The view is invalidated once, after the whole replay.
            postInvalidateOnAnimation()
        }
    }

    private fun drawCurrentPath() {
        // Burns the live path into the bitmap with the paint in use; in stamp mode path is empty.
        drawCanvas.drawPath(path, currentPaint)
    }

    private fun commitStamp(stamp: Bitmap?, stampLocation: PointF?, stampUrl: String?) {
        if (stamp != null && stampLocation != null && stampUrl != null) {
            drawStamp(stamp, drawCanvas, stampLocation)
            // Stamps of one url placed one after another share a SavedStamps. The last entry is
            // replaced by a copy with the new location, so undo then drops every location in it at
            // once; after any other object a new entry starts, so the saved order stays as drawn.
            val drawingObject = (drawingObjects.lastOrNull() as? SavedDrawObject.SavedStamps)
                ?.takeIf { it.url == stampUrl } ?: SavedDrawObject.SavedStamps(
                stampUrl,
                emptyList(),
                stamp.width,
                stamp.height,
            )
            // Removes the reused entry by identity and appends its copy, so the group stays last;
            // for a new entry nothing is removed.
            val newDrawingObjects =
                drawingObjects.filterNot { it === drawingObject } + listOf(drawingObject.copy(locations = drawingObject.locations + listOf(stampLocation)))
            drawingObjects = newDrawingObjects
        }
    }

    /**
     * Null until the first layout. The result is the live buffer, so later drawing keeps changing
     * it.
     */
    fun getBitmapDrawing(): Bitmap? = if (::drawBitmap.isInitialized) {
        drawBitmap
    } else {
        null
    }
}
