package be.zaltator.ketnet

import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File

/**
 * The start command: plays the host's part. Robolectric creates the Application from the manifest;
 * this launches the launcher activity, launches each activity the app starts, and acts for the
 * user with the steps of the system property "steps" (separated by ';'):
 *   tap ID | tapitem ID POSITION | type ID TEXT | press ID MS | solve | back | wait MS | shot FILE.png
 * (ID may be "parent/child"; press holds a finger on the view for MS; solve answers the parental lock's sum as a parent would.)
 * After each step it prints the foreground activity and the visible ids and texts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class StartCommand {

    @Test
    fun start() = with(Host()) {
        launchApp()
        settle(1500)
        report("start")
        val steps = System.getProperty("steps").orEmpty()
        for (step in steps.split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val words = step.split(Regex("\\s+"), limit = 3)
            when (words[0]) {
                "tap" -> view(words[1]).let { if (it.isEnabled) it.performClick() else println("${words[1]} is disabled") }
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
                "press" -> touch(words[1], MotionEvent.ACTION_DOWN).let { settle(words[2].toLong()); touch(words[1], MotionEvent.ACTION_UP, it) }
                "solve" -> {
                    val (a, b) = Regex("(\\d+)\\s*\\+\\s*(\\d+)").find((view("math_question") as TextView).text)!!.destructured
                    (view("parental_lock_fragment/edit_text") as TextView).text = "${a.toInt() + b.toInt()}"
                    view("button_solve").performClick()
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

}
