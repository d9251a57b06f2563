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
 *   tap ID | tapitem ID POSITION [CHILD] | type ID TEXT | press ID MS | drag ID [FRACTION] | solve | back | wait MS | shot FILE.png
 * (ID may be "parent/child"; tapitem clicks the item, or its view CHILD; press holds a finger on the view for MS; drag strokes
 * across the view from left to right at FRACTION of its height; solve answers the parental lock's sum as a parent would.)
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
                    val (position, child) = words[2].split(Regex("\\s+")).let { it[0].toInt() to it.getOrNull(1) }
                    list.scrollToPosition(position)
                    settle(200)
                    val item = list.findViewHolderForAdapterPosition(position)?.itemView
                    (if (child == null) item else item?.findViewById(item.resources.getIdentifier(child, "id", item.context.packageName)))
                        ?.performClick() ?: println("no item $position${child?.let { "/$it" }.orEmpty()} in ${words[1]}")
                }
                "type" -> (view(words[1]) as TextView).apply {
                    requestFocus(); setText(words.getOrElse(2) { "" })
                    onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
                }
                "press" -> touch(words[1], MotionEvent.ACTION_DOWN).let { settle(words[2].toLong()); touch(words[1], MotionEvent.ACTION_UP, it) }
                "drag" -> {
                    val y = words.getOrNull(2)?.toFloat() ?: 0.5f
                    val down = touch(words[1], MotionEvent.ACTION_DOWN, x = 0.1f, y = y)
                    for (i in 1..7) { settle(16); touch(words[1], MotionEvent.ACTION_MOVE, down, 0.1f + 0.1f * i, y) }
                    touch(words[1], MotionEvent.ACTION_UP, down, 0.9f, y)
                }
                "solve" -> {
                    val (a, b) = Regex("(\\d+)\\s*\\+\\s*(\\d+)").find((view("math_question") as TextView).text)!!.destructured
                    (view("math_input/edit_text") as TextView).text = "${a.toInt() + b.toInt()}"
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
