package be.zaltator.ketnet

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.ContentCategory
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.data.model.PenType
import be.zaltator.ketnet.data.model.SavedDrawObject
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.drawing.DrawingActivity
import be.zaltator.ketnet.ui.flows.drawing.DrawingFinalActivity
import be.zaltator.ketnet.ui.flows.home.HomeActivity
import be.zaltator.ketnet.ui.views.DrawingView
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    private fun openHome(host: Host): ContentGridAdapter {
        host.launch(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java))
        host.view("go_to_app_btn").performClick()
        val adapter = (host.view("recycler_view") as RecyclerView).adapter as ContentGridAdapter
        assertTrue("content arrives", host.settleUntil { adapter.getCategoryPosition(ContentCategory.DRAW) >= 0 })
        return adapter
    }

    /** Taps the first drawing tile of Home's draw category, as the user does. */
    private fun openFirstDrawing(host: Host, adapter: ContentGridAdapter): DrawingActivity {
        host.view("draw").performClick()
        val grid = host.view("recycler_view") as RecyclerView
        val position = adapter.getCategoryPosition(ContentCategory.DRAW)
        assertTrue(host.settleUntil { grid.findViewHolderForAdapterPosition(position) != null })
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertTrue("the drawing opens", host.settleUntil { host.top() is DrawingActivity })
        val drawing = host.top() as DrawingActivity
        assertTrue("the page loads", host.settleUntil { drawing.backgroundBitmap != null && drawing.binding.drawingView.width > 0 })
        return drawing
    }

    private fun stroke(view: View, vararg points: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.size - 1 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val event = MotionEvent.obtain(t, t + i * 10L, action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    private fun saved(activity: DrawingActivity) = activity.viewModel.drawingData.value?.savedObjects.orEmpty()

    @Test
    fun drawingWithTwoToolsAndAStampIsKeptShownInProgressOnHomeAndFinished() {
        val host = Host()
        val adapter = openHome(host)
        val drawing = openFirstDrawing(host, adapter)
        val view = drawing.binding.drawingView

        stroke(view, 100f to 100f, 200f to 120f, 300f to 200f)
        assertEquals("the controls hide while drawing", View.GONE, drawing.binding.bottomControls.visibility)
        host.settle(1300)
        assertEquals("and come back after the lift", View.VISIBLE, drawing.binding.bottomControls.visibility)
        drawing.binding.marker.performClick()
        host.settle(200)
        stroke(view, 100f to 400f, 250f to 420f, 400f to 500f)
        drawing.binding.stamp.performClick()
        host.settle(1500)
        stroke(view, 500f to 300f, 500f to 300f)
        assertTrue(host.settleUntil { saved(drawing).size == 3 })
        val objects = saved(drawing)
        assertEquals(listOf(PenType.PEN, PenType.MARKER), objects.filterIsInstance<SavedDrawObject.SavedPath>().map { it.penType })
        assertTrue(objects.last() is SavedDrawObject.SavedStamps)

        host.settle(1300)
        drawing.binding.buttonUndo.performClick()
        assertTrue("undo removes the stamp", host.settleUntil { saved(drawing).size == 2 })
        host.view("button_back").performClick()
        assertTrue(host.settleUntil { host.top() is HomeActivity })

        assertTrue("Home's draw category shows it in progress", host.settleUntil {
            adapter.contents.any { it.id.startsWith("active") && it.contentCategory == ContentCategory.DRAW }
        })
        val reopened = openFirstDrawing(host, adapter)
        assertTrue("the strokes are back", host.settleUntil { saved(reopened).size == 2 })

        reopened.binding.buttonDone.performClick()
        assertTrue("done shows the finished drawing", host.settleUntil { host.top() is DrawingFinalActivity })
        val final = host.top() as DrawingFinalActivity
        assertTrue(host.settleUntil { final.binding.pictureImage.drawable != null })
    }
}
