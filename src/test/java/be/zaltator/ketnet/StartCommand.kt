package be.zaltator.ketnet

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command: plays the host's part. Robolectric creates the Application from the manifest;
 * this launches the launcher activity, launches each activity the app starts, and acts for the
 * user with the steps of the system property "steps" (separated by ';'):
 *   tap ID | tapitem ID POSITION | type ID TEXT | back | wait MS | shot FILE.png
 * After each step it prints the foreground activity and the visible ids and texts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class StartCommand {

    private val stack = ArrayDeque<ActivityController<out Activity>>()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        launch(launch)
        settle(1500)
        report("start")
        val steps = System.getProperty("steps").orEmpty()
        for (step in steps.split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val words = step.split(Regex("\\s+"), limit = 3)
            when (words[0]) {
                "tap" -> view(words[1]).performClick()
                "tapitem" -> {
                    val list = view(words[1]) as RecyclerView
                    val position = words[2].toInt()
                    list.scrollToPosition(position)
                    settle(200)
                    list.findViewHolderForAdapterPosition(position)?.itemView?.performClick()
                        ?: println("no item $position in ${words[1]}")
                }
                "type" -> (view(words[1]) as TextView).apply {
                    requestFocus(); setText(words.getOrElse(2) { "" })
                    onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
                }
                "back" -> top()?.let {
                    it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                }
                "wait" -> settle(words[1].toLong())
                "shot" -> screenshot(File(words[1]))
                else -> println("unknown step: $step")
            }
            settle(800)
            report(step)
        }
    }

    private fun top(): Activity? = stack.lastOrNull()?.get()

    private fun launch(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.lastOrNull()?.pause()?.stop()
        stack.addLast(Robolectric.buildActivity(cls, intent).setup())
    }

    /** Runs the main looper for about [ms] of real time, as the host does; starts and finishes activities. */
    private fun settle(ms: Long) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            val next = app.nextStartedActivity
                ?: stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity }
            if (next != null && next.component != null) launch(next)
            while (stack.isNotEmpty() && stack.last().get().isFinishing) {
                stack.removeLast().pause().stop().destroy()
                stack.lastOrNull()?.restart()?.start()?.resume()
            }
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun view(idName: String): View {
        val activity = top() ?: error("no activity")
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        return activity.window.decorView.findViewById<View>(id) ?: error("no view with id $idName")
    }

    private fun report(step: String) {
        val activity = top()
        println("== after '$step': ${activity?.javaClass?.name ?: "no activity"}")
        activity ?: return
        val lines = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            if (id != null || text != null) lines += "  ${v.javaClass.simpleName}" + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "")
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        lines.forEach(::println)
    }

    private fun screenshot(file: File) {
        val root = top()?.window?.decorView ?: return
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
