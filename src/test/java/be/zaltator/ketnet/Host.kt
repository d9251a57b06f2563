package be.zaltator.ketnet

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.ui.flows.home.HomeActivity
import com.valsafen.android.internal.k6.ContentGridAdapter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream

/**
 * The host's part, as a device does it: launches the launcher activity and each activity the app
 * starts, finishes activities, and runs the main looper in real time while background work runs.
 */
class Host {
    val stack = ArrayDeque<ActivityController<out Activity>>()

    fun launchApp() {
        val app = RuntimeEnvironment.getApplication()
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity"))
    }

    /** Opens Home as the splash hands over to it, and returns it. */
    fun openHome(): HomeActivity {
        launch(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java))
        return top() as HomeActivity
    }

    fun launch(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.lastOrNull()?.pause()?.stop()
        stack.addLast(Robolectric.buildActivity(cls, intent).setup())
    }

    fun top(): Activity? = stack.lastOrNull()?.get()


    /** Runs the main looper for about [ms] of real time, as the host does; starts and finishes activities. */
    fun settle(ms: Long) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            val next = app.nextStartedActivity
                ?: stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity }
            if (next != null && next.component != null) launch(next)
            for (finishing in stack.filter { it.get().isFinishing }) {
                val wasTop = finishing === stack.last()
                stack.remove(finishing)
                if (wasTop) finishing.pause().stop().destroy() else finishing.destroy()
                if (wasTop) stack.lastOrNull()?.restart()?.start()?.resume()
            }
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Taps the first tile of Home's grid whose content matches [kind], once it arrives, and returns its content. */
    fun tapTile(kind: (ContentData?) -> Boolean): Content {
        val grid = view("recycler_view") as RecyclerView
        val adapter = grid.adapter as ContentGridAdapter
        val tile = { (0 until adapter.itemCount).firstOrNull { kind(adapter.getContentAt(it)?.data) } }
        check(settleUntil { tile() != null }) { "no such tile arrives" }
        val position = tile()!!
        grid.scrollToPosition(position)
        settleUntil { grid.findViewHolderForAdapterPosition(position) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return adapter.getContentAt(position)!!
    }

    /** A finger on [idName] at fractions [x], [y] of its size (the middle unless given), through the activity as the device delivers it. */
    fun touch(idName: String, action: Int, downTime: Long = SystemClock.uptimeMillis(), x: Float = 0.5f, y: Float = 0.5f): Long {
        val v = view(idName)
        val xy = IntArray(2).also { v.getLocationInWindow(it) }
        top()!!.dispatchTouchEvent(
            MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, xy[0] + v.width * x, xy[1] + v.height * y, 0)
        )
        return downTime
    }

    /** The view with id [idName]; "parent/child" names a view inside another. */
    fun view(idName: String): View {
        val activity = top() ?: error("no activity")
        return idName.split('/').fold(activity.window.decorView as View) { parent, name ->
            val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            parent.findViewById<View>(id) ?: error("no view with id $idName")
        }
    }


    fun report(step: String) {
        val activity = top()
        println("== after '$step': ${activity?.javaClass?.name ?: "no activity"}")
        activity ?: return
        val lines = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            val id = if (v.id != View.NO_ID && v.id ushr 24 != 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            if (id != null || text != null) lines += "  ${v.javaClass.simpleName}" + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "")
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        lines.forEach(::println)
    }

    fun screenshot(file: File) {
        val root = top()?.window?.decorView ?: return
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // A first draw starts the drawables' cross-fades (they start on their first draw), as a
        // screen's frames would; the picture is the draw after them.
        root.draw(Canvas(bitmap))
        settle(500)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    /** Settles until [condition] holds or [ms] pass; true if it holds. */
    fun settleUntil(ms: Long = 10000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            settle(50)
            if (condition()) return true
        }
        return false
    }
}
