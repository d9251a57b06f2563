/*
 * Checks the math lock in front of SettingsActivity, which is reached through Home, its profiles
 * button and the profile screen's settings button. Companion helpers open the settings, work out
 * the answer from the question text, and type and submit an answer. Tests check that a wrong or
 * empty answer keeps the lock up and empties the field. They also check that the keyboard's done
 * key acts like OK and that the lock's back button returns to ProfileActivity. The last test runs
 * SumViewModel directly: generated sums stay in range and the solved flag follows checkAnswer and
 * reset.
 */
package be.zaltator.ketnet

import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import be.zaltator.ketnet.ui.flows.settings.SettingsActivity
import com.valsafen.android.internal.sumgame.Sum
import com.valsafen.android.internal.sumgame.SumViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ParentalLockTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }

        /** Home, its profiles button, then the profile screen's settings button: the settings behind the math lock. */
        fun openSettings(host: Host): SettingsActivity {
            host.openHome()
            host.view("go_to_app_btn").performClick()
            host.view("profiles").performClick()
            // ProfileActivity is matched by simple class name, as its class is not imported here.
            assertTrue(host.settleUntil { host.top()?.javaClass?.simpleName == "ProfileActivity" })
            host.view("settings").performClick()
            assertTrue(host.settleUntil { host.top() is SettingsActivity })
            // Settings are reached only once the lock shows a non-empty question.
            assertTrue("a sum is asked", host.settleUntil { question(host).text.isNotBlank() })
            return host.top() as SettingsActivity
        }

        private fun question(host: Host) = host.view("math_question") as TextView

        /** The answer a parent works out from the question on screen, "a + b = ". */
        fun answer(host: Host): Int = question(host).text.split("+", "=").take(2).sumOf { it.trim().toInt() }

        /** Types [text] into the field and presses OK. */
        fun enter(host: Host, text: String) {
            (host.view("edit_text") as EditText).setText(text)
            host.view("button_solve").performClick()
        }

        /**
         * Answers correctly and runs the looper for 300 ms so the unlocked settings are shown.
         */
        fun unlock(host: Host) {
            enter(host, answer(host).toString())
            host.settle(300)
        }
    }

    @After fun stop() { stopKoin() }

    /**
     * Locked means the lock fragment is visible and the settings pager is not; both must hold.
     */
    private fun locked(host: Host) =
        host.view("parental_lock_fragment").visibility == View.VISIBLE && host.view("settings_pager").visibility != View.VISIBLE

    @Test
    fun theSettingsOpenOnlyAfterTheRightSum() {
        val host = Host()
        openSettings(host)
        assertTrue(locked(host))
        val right = answer(host)

        // An answer one above the right one is always wrong.
        enter(host, (right + 1).toString())
        // Checked right after the click, before any settle, while the shake animation is still
        // attached to the field.
        assertNotNull("a wrong sum shakes the field", host.view("math_input").animation)
        host.settle(300)
        assertTrue("and is refused", locked(host))
        assertEquals("the field is emptied", "", (host.view("edit_text") as EditText).text.toString())

        // An empty answer is submitted the same way and must also leave the lock up.
        enter(host, "")
        host.settle(300)
        assertTrue("an empty answer opens nothing", locked(host))

        enter(host, right.toString())
        assertTrue("the right sum opens the settings", host.settleUntil { !locked(host) })
        // After unlocking, the lock fragment is GONE, not just hidden.
        assertEquals(View.GONE, host.view("parental_lock_fragment").visibility)
    }

    @Test
    fun theKeyboardsDoneKeyChecksTheAnswerAsOkDoes() {
        val host = Host()
        openSettings(host)
        val edit = host.view("edit_text") as EditText
        edit.setText((answer(host) + 1).toString())
        // The done action goes through the field's editor-action path instead of button_solve.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        host.settle(300)
        assertTrue(locked(host))
        edit.setText(answer(host).toString())
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(host.settleUntil { !locked(host) })
    }

    @Test
    fun theBackButtonOnTheLockLeavesTheSettings() {
        val host = Host()
        val settings = openSettings(host)
        host.settle(300)
        val back = host.view("button_back")
        // The window position of button_back; the tap lands at its center.
        val at = IntArray(2).also { back.getLocationInWindow(it) }
        val x = at[0] + back.width / 2f
        val y = at[1] + back.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up are dispatched to the settings window's decor view, as a touch from the
            // device would be, with 0 for both event times.
            settings.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        assertTrue(host.settleUntil { host.top()?.javaClass?.simpleName == "ProfileActivity" })
    }

    @Test
    fun eachSumFitsTheTwoDigitFieldAndASolvedLockAsksANewOne() {
        val model = SumViewModel()
        // Two hundred draws give the range check many chances to catch a sum out of range.
        repeat(200) {
            model.generate()
            // Idling the main looper lets any value posted to sum arrive before it is read.
            ShadowLooper.idleMainLooper()
            val sum = model.sum.value!!
            val (a, b) = sum.text.split("+", "=").take(2).map { it.trim().toInt() }
            // Both terms lie in 1 to 45, so a solution is at most 90 and always fits the two-digit
            // field.
            assertTrue(sum.text, a in 1..45 && b in 1..45 && sum.solution == a + b && sum.solution < 100)
        }
        // A fixed sum, 3 + 4 = 7, makes the right and wrong answers known in advance.
        val sum = Sum("3 + 4 = ", 7)
        assertFalse(model.checkAnswer(sum, 0))
        assertFalse(model.solved)
        assertTrue(model.checkAnswer(sum, 7))
        assertTrue(model.solved)
        // After a reset the solved flag is false again, so the lock must be solved anew.
        model.reset()
        assertFalse("a reset lock must be solved again", model.solved)
    }
}
