/*
 * Tests the child lock on the video screen's controls. The screen is opened directly with
 * VideoMediazoneActivity.newIntent for "hub-zonnetje" and waited on until the error panel shows.
 * One test locks the controls with a held lock button, then holds the unlock button and answers
 * the sum to bring them back. The other checks that the controls hide by themselves and that a
 * touch on video_frame shows them again. Views are named by id, with "parent/child" naming a view
 * inside another.
 */
package be.zaltator.ketnet

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import be.zaltator.ketnet.ui.flows.video.VideoMediazoneActivity
import org.junit.After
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
class VideoLockTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    /** Opens the video screen as a video tile does (the stand-in's first hub video) and waits for the licence refusal. */
    private fun openVideo(): Host {
        val host = Host()
        host.launch(VideoMediazoneActivity.newIntent(RuntimeEnvironment.getApplication(), "hub-zonnetje"))
        assertTrue("the error panel shows", host.settleUntil(15000) { host.view("error").visibility == View.VISIBLE })
        assertTrue("the controls show", host.view("player_controls").isShown)
        return host
    }

    /** Holds [id] down until [done] holds (the lock button acts after a one-second hold), then lifts. */
    private fun longPress(host: Host, id: String, done: () -> Boolean) {
        val down = host.touch(id, MotionEvent.ACTION_DOWN)
        // The finger stays down while settleUntil runs, so the hold lasts as long as done needs,
        // up to 5000. The up event is given the value the down touch returned.
        assertTrue("holding $id acts", host.settleUntil(5000, done))
        host.touch(id, MotionEvent.ACTION_UP, down)
        host.settle(100)
    }

    @Test
    fun aLongPressOnTheControlsLockLocksThemAndTheMathLockReleasesThem() {
        val host = openVideo()

        longPress(host, "player_controls/lock_button") { host.view("unlock_button").isShown }
        assertTrue("locked: the controls are gone", !host.view("player_controls").isShown)

        longPress(host, "unlock_button") { host.view("parental_lock_fragment").isShown }
        assertTrue("still locked while the sum is asked", !host.view("player_controls").isShown)
        // Waits until the question matches "digits + digits", so the !! below cannot meet null.
        // For "12 + 5", 17 is typed.
        assertTrue("the sum arrives", host.settleUntil { Regex("\\d+ \\+ \\d+").containsMatchIn((host.view("math_question") as TextView).text) })
        val (a, b) = Regex("(\\d+) \\+ (\\d+)").find((host.view("math_question") as TextView).text)!!.destructured
        (host.view("parental_lock_fragment/edit_text") as TextView).text = "${a.toInt() + b.toInt()}"
        host.view("button_solve").performClick()

        assertTrue("unlocked: the controls are back", host.settleUntil { host.view("player_controls").isShown })
        assertTrue("the lock screen and the unlock button are gone",
            !host.view("parental_lock_fragment").isShown && !host.view("unlock_button").isShown)
    }

    @Test
    fun theControlsHideAfterAFewSecondsAndATouchBringsThemBack() {
        val host = openVideo()
        // Nothing is touched after opening, so the controls must hide on their own within 8000.
        assertTrue("the controls hide", host.settleUntil(8000) { !host.view("player_controls").isShown })
        assertTrue("the unlock button is not shown unlocked", !host.view("unlock_button").isShown)

        val down = host.touch("video_frame", MotionEvent.ACTION_DOWN)
        host.touch("video_frame", MotionEvent.ACTION_UP, down)
        // This wait is far shorter than the 8000 allowed for hiding, so the controls must come
        // back in answer to the touch.
        assertTrue("a touch brings them back", host.settleUntil(1000) { host.view("player_controls").isShown })
    }
}
