/*
 * Exercises the parental countdown lock through KetnetTimer from Koin and through
 * ParentalLockTimer built directly on SettingsRepository, whose countDownTimerEndTime holds the
 * end as epoch milliseconds and reads 0 once cleared. The first test lets a started timer expire
 * over Home and answers the lock screen's sum. The second drives ParentalLockTimer's state through
 * construction, expiry and stopTimer with no screen involved. The third checks that an open
 * settings screen is never covered and that a timer expiring there is cancelled.
 */
package be.zaltator.ketnet

import android.view.View
import android.widget.EditText
import android.widget.TextView
import be.zaltator.ketnet.domain.service.KetnetTimer
import be.zaltator.ketnet.domain.service.SettingsRepository
import be.zaltator.ketnet.ui.flows.home.HomeActivity
import be.zaltator.ketnet.ui.flows.settings.SettingsActivity
import com.google.android.exoplayer2.ui.PlayerView
import com.valsafen.android.internal.r5.ParentalLockTimer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class TimerLockTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    /**
     * Resolves T from the global Koin context started by the application Robolectric created for
     * this test, so each test sees its own app's instances.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    private fun isTimerLock(host: Host) = host.top()?.javaClass?.simpleName == "TimerLockActivity"

    @Test
    fun anExpiredTimerPlaysTheClipThenTheSumReleasesTheLock() {
        val host = Host()
        host.openHome()
        host.view("go_to_app_btn").performClick()
        host.settle(300)
        val timer = koin<KetnetTimer>()
        // The timer is started only after Home is shown, and the lock activity must then come up
        // on its own, without any tap.
        timer.startTimer(300)
        assertTrue("the lock comes up on the home screen", host.settleUntil { isTimerLock(host) })
        assertNotNull("the clip plays", (host.view("lock_video") as PlayerView).player)

        assertTrue("then the sum is asked", host.settleUntil(10000) { host.view("parental_lock_fragment").visibility == View.VISIBLE })
        val question = (host.view("math_question") as TextView).text
        // Adds the two numbers before '='. For "3 + 4 =" the split gives "3 ", " 4 " and "",
        // take(2) sums to 7, and 8 is typed first as the wrong answer.
        val answer = question.split("+", "=").take(2).sumOf { it.trim().toInt() }
        (host.view("edit_text") as EditText).setText((answer + 1).toString())
        host.view("button_solve").performClick()
        host.settle(300)
        assertTrue("a wrong sum keeps the lock", isTimerLock(host))
        (host.view("edit_text") as EditText).setText(answer.toString())
        host.view("button_solve").performClick()
        assertTrue("the right one returns home", host.settleUntil { host.top() is HomeActivity })
        // Solving must clear both the live locked state and the stored end time. A nonzero past
        // end time would lock a newly built timer again, as the next test shows.
        assertEquals(false, timer.liveParentalLocked.value)
        assertEquals(0L, koin<SettingsRepository>().countDownTimerEndTime)
    }

    @Test
    fun theTimerLocksOnlyOnceItsEndIsPassedEvenAcrossARestartAndAStopCancelsIt() {
        val settings = koin<SettingsRepository>()
        // An end time 1 ms in the past makes a freshly built timer report locked at once, as after
        // a restart that happens past the end.
        settings.countDownTimerEndTime = System.currentTimeMillis() - 1
        assertEquals("an end time passed while the app was away", true, ParentalLockTimer(settings).liveParentalLocked.value)

        // With a minute still to go, a new timer must not be locked. assertNotEquals(true) accepts
        // both false and a null value.
        settings.countDownTimerEndTime = System.currentTimeMillis() + 60000
        val resumed = ParentalLockTimer(settings)
        assertNotEquals(true, resumed.liveParentalLocked.value)
        // stopTimer resets the stored end time to 0, which the next line checks.
        resumed.stopTimer()
        assertEquals(0L, settings.countDownTimerEndTime)

        val host = Host()
        val timer = ParentalLockTimer(settings)
        timer.startTimer(200)
        // Directly after startTimer the timer is not yet locked, so the lock checked below has to
        // arrive later, during settleUntil.
        assertNotEquals(true, timer.liveParentalLocked.value)
        assertTrue("it locks at its end", host.settleUntil { timer.liveParentalLocked.value == true })

        val stopped = ParentalLockTimer(settings)
        stopped.startTimer(200)
        stopped.stopTimer()
        // Waiting after stopTimer checks that the cancellation holds over time, not only the state
        // just after the call.
        host.settle(600)
        assertEquals("a stopped timer never locks", false, stopped.liveParentalLocked.value)
    }

    @Test
    fun theSettingsAreExemptAndOnceUnlockedLiftAnExpiringTimer() {
        val host = Host()
        // The settings screen ends up on top with Home beneath it, which the assertion below
        // relies on.
        ParentalLockTest.openSettings(host)
        val timer = koin<KetnetTimer>()
        timer.startTimer(200)
        assertTrue(host.settleUntil { timer.liveParentalLocked.value == true })
        // Extra settling after the lock fires gives any lock screen time to start before the top
        // activity is checked.
        host.settle(500)
        assertTrue("no lock screen over the settings, nor from home beneath", host.top() is SettingsActivity)

        ParentalLockTest.unlock(host)
        assertEquals("the parent's sum lifts the lock", false, timer.liveParentalLocked.value)
        // After the unlock the timer is started again. With settings open, its expiry must clear
        // the stored end time instead of locking.
        timer.startTimer(200)
        assertTrue(host.settleUntil { koin<SettingsRepository>().countDownTimerEndTime == 0L })
        assertEquals("an open settings screen lifts an expiring timer", false, timer.liveParentalLocked.value)
        assertTrue(host.top() is SettingsActivity)
    }
}
