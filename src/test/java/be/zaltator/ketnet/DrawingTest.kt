/*
 * Exercises drawing at two levels. The first test goes from Home into the draw category's first
 * drawing and draws with pen, marker and a stamp using synthetic touch events. It then checks the
 * saved objects, liking and its analytics log, undo, autosave with a thumbnail, the in-progress
 * tile on Home, reopening, and "done". The other tests build a bare DrawingView laid out at
 * 400x300 and read its bitmap pixels and the object list it reports through drawingChangeListener.
 * They cover undo and clear, stamp order around the eraser, and saving and reloading an active
 * drawing through ContentRepository. Native graphics mode makes pixel reads reflect what was
 * actually drawn.
 */
package be.zaltator.ketnet

import android.graphics.Color
import android.graphics.PointF
import android.widget.ImageView
import androidx.core.view.children
import be.zaltator.ketnet.data.model.Drawing
import be.zaltator.ketnet.data.model.DrawingData
import be.zaltator.ketnet.data.model.PhotoRenditionUrls
import be.zaltator.ketnet.domain.service.ContentRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.ContentCategory
import be.zaltator.ketnet.data.model.PenType
import be.zaltator.ketnet.data.model.SavedDrawObject
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.drawing.DrawingActivity
import be.zaltator.ketnet.ui.flows.drawing.DrawingFinalActivity
import be.zaltator.ketnet.ui.flows.home.HomeActivity
import be.zaltator.ketnet.ui.views.DrawingView
import com.valsafen.android.internal.analytics3.EbaTracker
import com.valsafen.android.internal.k6.ContentGridAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    private fun openHome(host: Host): ContentGridAdapter {
        host.openHome()
        host.view("go_to_app_btn").performClick()
        val adapter = (host.view("recycler_view") as RecyclerView).adapter as ContentGridAdapter
        // The adapter reports a non-negative position for the draw category only once Home's
        // content has loaded.
        assertTrue("content arrives", host.settleUntil { adapter.getCategoryPosition(ContentCategory.DRAW) >= 0 })
        return adapter
    }

    /** Taps the first drawing tile of Home's draw category, as the user does. */
    private fun openFirstDrawing(host: Host, adapter: ContentGridAdapter): DrawingActivity {
        // The draw button comes first; the test then waits until the category's position has a
        // laid-out view holder, because the !! below needs one.
        host.view("draw").performClick()
        val grid = host.view("recycler_view") as RecyclerView
        val position = adapter.getCategoryPosition(ContentCategory.DRAW)
        assertTrue(host.settleUntil { grid.findViewHolderForAdapterPosition(position) != null })
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertTrue("the drawing opens", host.settleUntil { host.top() is DrawingActivity })
        val drawing = host.top() as DrawingActivity
        // Strokes are sent only after the page background is loaded and the drawing view has a
        // width.
        assertTrue("the page loads", host.settleUntil { drawing.backgroundBitmap != null && drawing.binding.drawingView.width > 0 })
        return drawing
    }

    /** A finger down on the first point, moving through the others and lifting at the last. */
    private fun stroke(view: View, vararg points: Pair<Float, Float>) {
        // Every event shares down time t, and event i is stamped t + 10·i ms. Three points give
        // DOWN at t, MOVE at t+10, MOVE at t+20 and UP at t+30 on the last point. A single point
        // gives DOWN then UP on the same spot, which places a stamp.
        val t = SystemClock.uptimeMillis()
        val events = points.mapIndexed { i, (x, y) -> Triple(if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y) } +
            Triple(MotionEvent.ACTION_UP, points.last().first, points.last().second)
        events.forEachIndexed { i, (action, x, y) ->
            val event = MotionEvent.obtain(t, t + i * 10L, action, x, y, 0)
            view.dispatchTouchEvent(event)
            // Each obtained event is recycled after dispatch, which hands it back to MotionEvent's
            // pool.
            event.recycle()
        }
    }

    /**
     * Reads the objects saved so far from the view model; the list is empty while no drawing data
     * has arrived.
     */
    private fun saved(activity: DrawingActivity) = activity.viewModel.drawingData.value?.savedObjects.orEmpty()

    @Test
    fun drawingWithTwoToolsAndAStampIsKeptShownInProgressOnHomeAndFinished() {
        val host = Host()
        val adapter = openHome(host)
        val drawing = openFirstDrawing(host, adapter)
        val view = drawing.binding.drawingView

        stroke(view, 100f to 100f, 200f to 120f, 300f to 200f)
        // Checked immediately after the lift, before any settling, while the controls are still
        // hidden.
        assertEquals("the controls hide while drawing", View.GONE, drawing.binding.bottomControls.visibility)
        assertTrue("and come back after the lift", host.settleUntil { drawing.binding.bottomControls.visibility == View.VISIBLE })
        drawing.binding.marker.performClick()
        val palette = drawing.binding.colorPaletteRecyclerView
        assertTrue(host.settleUntil { palette.findViewHolderForAdapterPosition(2) != null })
        // Palette position 2 is picked; the second path's colour is later compared with colors[2]
        // parsed to an int.
        palette.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        host.settle(200)
        stroke(view, 100f to 400f, 250f to 420f, 400f to 500f)
        drawing.binding.stamp.performClick()
        // Loading a stamp exposes no condition to wait on, so the test settles for a fixed 1500
        // ms.
        host.settle(1500)
        stroke(view, 500f to 300f)
        // The pen path, the marker path and the stamp make three saved objects.
        assertTrue(host.settleUntil { saved(drawing).size == 3 })
        val objects = saved(drawing)
        val paths = objects.filterIsInstance<SavedDrawObject.SavedPath>()
        assertEquals(listOf(PenType.PEN, PenType.MARKER), paths.map { it.penType })
        assertEquals("the picked colour", Color.parseColor(drawing.viewModel.drawingViewState.value!!.colors[2]), paths[1].color)
        assertTrue(objects.last() is SavedDrawObject.SavedStamps)

        drawing.binding.buttonLike.performClick()
        assertTrue("liked", host.settleUntil { drawing.viewModel.isFavourite.value == true })
        // The like is also logged under EbaTracker's tag, and the check matches the message prefix
        // carrying the favourite-add event.
        assertTrue("and the like is reported", ShadowLog.getLogsForTag(EbaTracker.CLASS_NAME).any {
            it.msg.startsWith("Eba trackInteraction: ${EbaTracker.FAVOURITE_ADD_EVENT}")
        })
        drawing.binding.buttonLike.performClick()
        assertTrue("unliked", host.settleUntil { drawing.viewModel.isFavourite.value == false })

        drawing.binding.buttonUndo.performClick()
        // Undo drops the newest object, the stamp, and leaves the two paths.
        assertTrue("undo removes the stamp", host.settleUntil { saved(drawing).size == 2 })
        // The thumbnail is named after the current drawing id inside filesDir; a positive length
        // shows that the autosave wrote it.
        val thumbnail = File(drawing.filesDir, "thumbnail_${drawing.viewModel.getCurrentDrawingId()}.jpg")
        assertTrue("autosaved with a thumbnail", host.settleUntil { thumbnail.length() > 0 })
        host.view("button_back").performClick()
        assertTrue(host.settleUntil { host.top() is HomeActivity })

        assertTrue("Home's draw category shows it in progress", host.settleUntil {
            // An in-progress drawing appears in Home's content with an id starting with "active",
            // in the DRAW category.
            adapter.contents.any { it.id.startsWith("active") && it.contentCategory == ContentCategory.DRAW }
        })
        // The changed content also rebinds Home, and the transition that starts with it would stop a scroll begun now
        host.settle(500)
        // The test then waits until some visible child of the grid has an active thumbnail image
        // set.
        host.view("draw").performClick()
        assertTrue("with its thumbnail", host.settleUntil {
            (host.view("recycler_view") as RecyclerView).children.any {
                it.findViewById<ImageView>(R.id.active_thumbnail_image)?.drawable != null
            }
        })
        val reopened = openFirstDrawing(host, adapter)
        // The drawing reopened from the first draw tile must bring back the two paths that were
        // left after undo.
        assertTrue("the strokes are back", host.settleUntil { saved(reopened).size == 2 })
        assertTrue("and drawn on the page", host.settleUntil {
            // Pixel (100,100) is where the first pen stroke began, so a non-zero alpha there shows
            // that the reloaded strokes were drawn onto the bitmap.
            reopened.binding.drawingView.getBitmapDrawing()?.let { Color.alpha(it.getPixel(100, 100)) > 0 } == true
        })

        reopened.binding.buttonDone.performClick()
        assertTrue("done shows the finished drawing", host.settleUntil { host.top() is DrawingFinalActivity })
        val final = host.top() as DrawingFinalActivity
        assertTrue(host.settleUntil { (final.binding.pictureImage.drawable?.intrinsicWidth ?: -1) > 0 })
    }

    /**
     * Built outside any activity and measured and laid out by hand, so getBitmapDrawing has a
     * 400x300 area to read from.
     */
    private fun drawingView(): DrawingView = DrawingView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build()).apply {
        measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        layout(0, 0, 400, 300)
    }

    /**
     * Reads only the alpha channel, where 0 means nothing is drawn at that pixel; the !! requires
     * that a bitmap exists.
     */
    private fun DrawingView.alphaAt(x: Int, y: Int) = Color.alpha(getBitmapDrawing()!!.getPixel(x, y))

    @Test
    fun undoTakesOffOnlyTheLastStrokeAndClearWipesTheWholeDrawing() {
        val host = Host()
        val view = drawingView()
        var reported: List<SavedDrawObject>? = null
        // The listener gets the full object list after each change, and the test keeps the latest
        // one.
        view.drawingChangeListener = { reported = it }
        view.selectPen()
        stroke(view, 50f to 50f, 150f to 50f, 250f to 50f)
        view.selectMarker()
        stroke(view, 50f to 150f, 150f to 150f, 250f to 150f)
        assertEquals(2, reported?.size)
        // y=50 lies on the pen stroke and y=150 on the marker stroke, both crossing x=100.
        assertTrue(view.alphaAt(100, 50) > 0 && view.alphaAt(100, 150) > 0)

        view.undo()
        // After undo the reported list holds only the pen path.
        assertEquals(listOf(PenType.PEN), reported?.map { (it as SavedDrawObject.SavedPath).penType })
        // The bitmap is redrawn after undo, so the test waits for the marker's pixel to clear
        // while the pen's pixel remains.
        assertTrue("the marker's pixels go, the pencil's stay", host.settleUntil { view.alphaAt(100, 150) == 0 && view.alphaAt(100, 50) > 0 })

        view.clearDrawing()
        assertTrue(host.settleUntil { view.alphaAt(100, 50) == 0 })
        // Resetting to null makes it detectable that the undo below, with nothing left to undo,
        // does not call the listener at all.
        reported = null
        view.undo()
        assertNull("nothing left to undo", reported)
    }

    @Test
    fun theSameStampPlacedAgainAfterTheEraserIsSavedAfterItSoTheErasedOneStaysErased() {
        val host = Host()
        val view = drawingView()
        var objects: List<SavedDrawObject> = emptyList()
        view.drawingChangeListener = { objects = it }
        // The same URL is used for both placements, so both stamps are the same image.
        val url = StandInServer.baseUrl + "img/stempel-koe.png?w=160&h=90"
        view.startStamp(url)
        host.settle(1500)
        stroke(view, 100f to 100f)
        view.selectEraser()
        // The eraser passes through the first stamp's location at (100,100).
        stroke(view, 60f to 100f, 100f to 100f, 140f to 100f)
        view.startStamp(url)
        host.settle(1500)
        stroke(view, 300f to 200f)
        // The second placement must be a new SavedStamps after the eraser path rather than an
        // extra location on objects[0]; as an extra location it would come before the eraser in
        // replay order.
        assertEquals(listOf(PointF(100f, 100f)), (objects[0] as SavedDrawObject.SavedStamps).locations)
        assertEquals(PenType.ERASER, (objects[1] as SavedDrawObject.SavedPath).penType)
        assertEquals(listOf(PointF(300f, 200f)), (objects[2] as SavedDrawObject.SavedStamps).locations)
    }

    @Test
    fun strokesSavedAsTheActiveDrawingReloadUnderTheActiveIdAndRedrawTheSame() {
        val host = Host()
        val view = drawingView()
        var objects: List<SavedDrawObject> = emptyList()
        view.drawingChangeListener = { objects = it }
        view.selectPen()
        stroke(view, 50f to 50f, 150f to 50f, 250f to 50f)
        view.selectEraser()
        // A vertical eraser stroke at x=100 crosses the pen line at (100,50).
        stroke(view, 100f to 0f, 100f to 40f, 100f to 80f, 100f to 120f)
        view.selectMarker()
        view.currentColor = Color.RED
        stroke(view, 50f to 150f, 150f to 200f, 50f to 250f)
        // A stamp is appended by hand with one location and a size of 96x54.
        val stamp = SavedDrawObject.SavedStamps(StandInServer.baseUrl + "img/stempel-koe.png?w=160&h=90", listOf(PointF(300f, 100f)), 96, 54)
        val data = DrawingData(1L, 1L, "profile", objects + stamp)

        val repository = GlobalContext.get().get<ContentRepository>()
        val page = Drawing("draw-test", "Test", "#ffffff", PhotoRenditionUrls(null, null, null, null), listOf("#000000"), emptyList())
        val id = runBlocking { repository.saveActiveDrawing(page, data) }
        // A page with no active id is stored as "active" followed by its id, so "draw-test"
        // becomes "activedraw-test".
        assertEquals("activedraw-test", id)
        // Saving again with the id already set returns that same id, with no second prefix added.
        assertEquals("a saved id is kept", id, runBlocking { repository.saveActiveDrawing(page.copy(id = id!!), data) })

        val live = repository.liveDrawing(id!!)
        // The empty observer keeps the LiveData active so that it delivers the loaded value.
        live.observeForever { }
        assertTrue(host.settleUntil { live.value?.result != null })
        assertEquals(data, live.value!!.result!!.drawingData)

        val again = drawingView()
        again.setDrawingData(live.value!!.result!!.drawingData!!)
        // (60,50) is on the pen stroke but outside the eraser's path, and (50,150) is on the
        // marker stroke.
        assertTrue("the replay draws the strokes", host.settleUntil { again.alphaAt(60, 50) > 0 && again.alphaAt(50, 150) > 0 })
        // (100,50), where the eraser crossed the pen stroke, must be transparent, which shows the
        // eraser was replayed after the pen.
        assertEquals("and the eraser after them", 0, again.alphaAt(100, 50))
        // The replayed red marker must give exactly the same pixel value as the live drawing.
        assertEquals(view.getBitmapDrawing()!!.getPixel(50, 150), again.getBitmapDrawing()!!.getPixel(50, 150))
    }
}
