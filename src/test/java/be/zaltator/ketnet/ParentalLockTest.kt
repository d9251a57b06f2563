package be.zaltator.ketnet

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import be.zaltator.ketnet.ui.flows.home.HomeActivity
import be.zaltator.ketnet.ui.flows.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ParentalLockTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }

        /** Home, its profiles button, then the profile screen's settings button: the math lock of the settings. */
        fun openSettings(host: Host): SettingsActivity {
            host.launch(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java))
            host.view("go_to_app_btn").performClick()
            host.view("profiles").performClick()
            assertTrue(host.settleUntil { host.top()?.javaClass?.simpleName == "ProfileActivity" })
            host.view("settings").performClick()
            assertTrue(host.settleUntil { host.top() is SettingsActivity })
            assertTrue("a sum is asked", host.settleUntil { question(host).text.isNotBlank() })
            return host.top() as SettingsActivity
        }

        fun question(host: Host) = host.view("math_question") as TextView

        /** The answer a parent works out from the question on screen, "a + b = ". */
        fun answer(host: Host): Int = question(host).text.split("+", "=").take(2).sumOf { it.trim().toInt() }

        fun enter(host: Host, text: String) {
            (host.view("edit_text") as EditText).setText(text)
            host.view("button_solve").performClick()
            host.settle(300)
        }

        fun unlock(host: Host) = enter(host, answer(host).toString())
    }

    @After fun stop() { stopKoin() }

    private fun locked(host: Host) =
        host.view("parental_lock_fragment").visibility == View.VISIBLE && host.view("settings_pager").visibility != View.VISIBLE

    @Test
    fun theSettingsOpenOnlyAfterTheRightSum() {
        val host = Host()
        openSettings(host)
        assertTrue(locked(host))

        val right = answer(host)
        enter(host, (right + 1).toString())
        assertTrue("a wrong sum is refused", locked(host))
        val field = host.view("math_input")
        assertNotNull("the field shakes", field.animation)
        assertEquals("and is emptied", "", (host.view("edit_text") as EditText).text.toString())

        enter(host, "")
        assertTrue("an empty answer changes nothing", locked(host))

        enter(host, right.toString())
        assertTrue("the right sum opens the settings", host.settleUntil(2000) { !locked(host) })
        assertEquals(View.GONE, host.view("parental_lock_fragment").visibility)
    }

    @Test
    fun theKeyboardsDoneKeyChecksTheAnswerAsOkDoes() {
        val host = Host()
        openSettings(host)
        val edit = host.view("edit_text") as EditText
        edit.setText(answer(host).toString())
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(host.settleUntil(2000) { !locked(host) })
    }
}
