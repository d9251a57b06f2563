package be.zaltator.ketnet

import android.media.SoundPool
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.Drawing
import be.zaltator.ketnet.data.model.DrawingData
import be.zaltator.ketnet.data.model.PhotoRenditionUrls
import be.zaltator.ketnet.data.model.Profile
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.domain.service.SettingsRepository
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.profile.NewProfileActivity
import be.zaltator.ketnet.ui.views.NumberChooserView
import com.valsafen.android.internal.ketnetjr.SoundPlayer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class SettingsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    /**
     * Resolves T from the Koin context running at the moment of the call.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Each input is a compound view; the text is typed into its inner edit_text.
     */
    private fun field(host: Host, input: String) =
        (host.view(input) as ViewGroup).findViewById<EditText>(R.id.edit_text)!!

    private fun addProfile(name: String): Profile {
        // The id is the name itself, so later checks can refer to the profile by name.
        val profile = Profile(id = name, firstName = name, avatarId = "junior", birthDay = 1, birthMonth = 1, birthYear = 2020)
        runBlocking { koin<ProfileRepository>().addProfile(profile) }
        return profile
    }

    private fun addDrawing(id: String, profile: Profile) = runBlocking {
        val urls = PhotoRenditionUrls(null, null, null, null)
        // The profile's id goes into the DrawingData, which is what ties the drawing to that
        // profile.
        koin<ContentRepository>().saveActiveDrawing(Drawing(id, id, "#ffffff", urls, emptyList(), emptyList()), DrawingData(1, 1, profile.id, emptyList()))
    }

    private fun activeDrawings(profile: Profile) = runBlocking { koin<ContentRepository>().getActiveDrawingsForProfile(profile) }

    private fun stored(profile: Profile) = runBlocking { koin<ProfileRepository>().getProfile(profile.id) != null }

    /**
     * Null while that position is not bound yet, which the waits below poll on.
     */
    private fun row(host: Host, position: Int): View? =
        (host.view("profiles_recyclerview") as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView

    @Test
    fun eachTabWorksOnRealInput() {
        val host = Host()
        ParentalLockTest.openSettings(host)
        val oma = addProfile("Oma")
        addDrawing("1", oma)
        ParentalLockTest.unlock(host)
        val settings = koin<SettingsRepository>()

        // Timer: one minute
        val chooser = host.view("settings_pager").findViewById<NumberChooserView>(R.id.timer)!!
        // The chooser's 1L entry is the one-minute choice.
        chooser.numberViews.getValue(1L).performClick()
        host.view("button_start_timer").performClick()
        val remaining = host.view("timer_text") as android.widget.TextView
        // The pattern allows 00:50 to 01:00, leaving up to ten seconds between starting the timer
        // and this check.
        assertTrue(host.settleUntil { remaining.isShown && remaining.text.matches(Regex("00:5\\d|01:00")) })
        // The end time is stored as absolute milliseconds, so what remains must fall within one
        // minute.
        assertTrue(settings.countDownTimerEndTime - System.currentTimeMillis() in 1..60000)
        host.view("button_stop_timer").performClick()
        assertTrue(host.settleUntil { host.view("button_start_timer").isShown })
        // Stopping resets the stored end time to 0.
        assertEquals(0L, settings.countDownTimerEndTime)

        // Sound: off, and the sound player keeps quiet
        host.view("settings").performClick()
        val switch = host.view("sounds_switch") as CompoundButton
        // Sounds start switched on.
        assertTrue(host.settleUntil { switch.isShown && switch.isChecked })
        val pool = shadowOf(koin<SoundPool>())
        val player = koin<SoundPlayer>()
        player.playSound(SoundPlayer.SoundEffect.BUTTON_LOGO)
        // A baseline play with sounds on, so the later silence shows the switch at work rather
        // than playback that never worked.
        assertTrue(host.settleUntil { pool.wasResourcePlayed(R.raw.button_logo) })
        switch.performClick()
        val profiles = koin<ProfileRepository>()
        // The switch writes to the active profile, where soundsEnabled is read.
        assertTrue(host.settleUntil { runBlocking { profiles.getCurrentActiveProfile()!!.soundsEnabled } == false })
        // Clears recorded plays so only the next call is judged.
        pool.clearPlayed()
        player.playSound(SoundPlayer.SoundEffect.BUTTON_LOGO)
        host.settle(300)
        assertFalse(pool.wasResourcePlayed(R.raw.button_logo))

        // Information: the parent opts in
        host.view("information").performClick()
        assertTrue(host.settleUntil { host.view("name_input").isShown })
        // nanoTime makes the address unique per run, so the contains check on the shared server's
        // log matches only this submission.
        val email = "ouder${System.nanoTime()}@example.com"
        field(host, "name_input").setText("An")
        field(host, "surname_input").setText("Peeters")
        field(host, "email_input").setText(email)
        host.view("email_check").performClick()
        host.settle(100)
        // With all fields filled and the box ticked, send is enabled.
        assertTrue(host.view("button_send").isEnabled)
        host.view("button_send").performClick()
        assertTrue(host.settleUntil { host.view("text_sent").isShown })
        assertTrue(StandInServer.get("v2/public/optins").contains(email))
        // Once the CRM accepts, the address is kept in settings.
        assertEquals(email, settings.email)

        // Profiles: delete Oma, and her drawing with her
        host.view("profiles").performClick()
        assertTrue(host.settleUntil { row(host, 1) != null })
        // Row 1 is Oma; row 0 is the active profile, whose delete button stays hidden.
        row(host, 1)!!.findViewById<View>(R.id.button_delete)!!.performClick()
        assertTrue(host.settleUntil { !stored(oma) })
        // Her drawing goes with her, checked through the repository.
        assertTrue(activeDrawings(oma).isEmpty())
        // One row is left once the list refreshes.
        assertTrue(host.settleUntil { (host.view("profiles_recyclerview") as RecyclerView).adapter!!.itemCount == 1 })
    }

    @Test
    fun theSendButtonWaitsForAValidAddressAndTheTickAndARefusedOptInKeepsNothing() {
        val host = Host()
        ParentalLockTest.openSettings(host)
        ParentalLockTest.unlock(host)
        host.view("information").performClick()
        assertTrue(host.settleUntil { host.view("name_input").isShown })
        field(host, "name_input").setText("An")
        field(host, "surname_input").setText("Peeters")
        // Not a complete address, so send stays off even with the box ticked.
        field(host, "email_input").setText("ouder@")
        host.view("email_check").performClick()
        host.settle(100)
        assertFalse("not an address", host.view("button_send").isEnabled)
        val refused = "ouder${System.nanoTime()}@example.c"
        field(host, "email_input").setText(refused)
        // The box toggles, so this second click clears the tick set above and send goes off.
        host.view("email_check").performClick()
        host.settle(100)
        assertFalse("not ticked", host.view("button_send").isEnabled)
        // A third click ticks it again, and send turns on.
        host.view("email_check").performClick()
        host.settle(100)
        assertTrue(host.view("button_send").isEnabled)

        host.view("button_send").performClick()
        assertTrue("the CRM refuses it", host.settleUntil { StandInServer.get("v2/public/optins").contains(refused) })
        // After the refusal the form reloads what was kept, which is nothing, so the address field
        // empties.
        assertTrue("the form returns to what was kept: nothing", host.settleUntil { field(host, "email_input").text.isEmpty() })
        host.settle(300)
        assertTrue(host.view("button_send").isShown)
        assertFalse(host.view("text_sent").isShown)
        // A refused opt-in leaves no email in settings.
        assertNull(koin<SettingsRepository>().email)
    }

    @Test
    fun onlyAnotherProfileCanBeDeletedAndEditOrNewUserOpenTheWizard() {
        val host = Host()
        ParentalLockTest.openSettings(host)
        ParentalLockTest.unlock(host)
        host.view("profiles").performClick()
        assertTrue(host.settleUntil { row(host, 0) != null })
        // With a single profile there is nothing else to delete, so its button is hidden.
        assertFalse("the only profile", row(host, 0)!!.findViewById<View>(R.id.button_delete)!!.isShown)
        addProfile("Oma")
        assertTrue(host.settleUntil { row(host, 1) != null })
        // The selected profile keeps its delete button hidden; the new, unselected one shows it.
        assertFalse("the selected profile", row(host, 0)!!.findViewById<View>(R.id.button_delete)!!.isShown)
        assertTrue(row(host, 1)!!.findViewById<View>(R.id.button_delete)!!.isShown)

        row(host, 1)!!.findViewById<View>(R.id.button_edit)!!.performClick()
        assertTrue(host.settleUntil { host.top() is NewProfileActivity })
        // The wizard opens with the profile's id, which is Oma because addProfile uses the name as
        // the id.
        assertEquals("Oma", host.top()!!.intent.getStringExtra(NewProfileActivity.EXTRA_PROFILE_ID))
        host.top()!!.finish()
        host.settle(300)
        host.view("button_new_user").performClick()
        assertTrue(host.settleUntil { host.top() is NewProfileActivity })
    }
}
