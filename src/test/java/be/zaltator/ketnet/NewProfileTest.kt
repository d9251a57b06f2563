/*
 * Checks the profile wizard behind the parental sum lock, on a landscape mdpi screen. Tests go
 * through ProfileActivity or NewProfileActivity using small helpers that type into a field's inner
 * EditText, tap, drag the age slider and pick days. Each helper runs the main looper so the
 * screens catch up. Stored profiles are read straight from the ProfileDao named "profile_database"
 * on the IO dispatcher. Other tests here edit an existing profile, drive ProfileViewModel's
 * canProceed rule step by step, check the birthday's day counts against month and leap year, and
 * check isValidEmail.
 */
package be.zaltator.ketnet

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.database.ProfileDao
import be.zaltator.ketnet.data.model.Gender
import be.zaltator.ketnet.data.model.Profile
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.profile.NewProfileActivity
import be.zaltator.ketnet.ui.flows.profile.ProfileActivity
import be.zaltator.ketnet.ui.views.NumberChooserView
import be.zaltator.ketnet.ui.views.ProfileView
import com.valsafen.android.internal.ketnetjr.isValidEmail
import com.valsafen.android.internal.profile.ProfileViewModel
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class NewProfileTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    /**
     * A getter, so each use reads the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read when the test instance is made; each expected birth year is this year minus the chosen
     * age.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    private fun repository() = GlobalContext.get().get<ProfileRepository>()

    private fun text(host: Host, id: String) = (host.view(id) as TextView).text.toString()

    /**
     * Each input id names a container whose inner view R.id.edit_text takes the text; the short
     * settle lets the change reach the wizard before the next check.
     */
    private fun type(host: Host, inId: String, value: String) {
        host.view(inId).findViewById<EditText>(R.id.edit_text)!!.setText(value)
        host.settle(100)
    }

    private fun tap(host: Host, id: String) {
        host.view(id).performClick()
        host.settle(300)
    }

    /** Taps the age slider at [fraction] of its width, as a finger does. */
    private fun tapSlider(host: Host, fraction: Float) {
        val slider = host.view("age_slider")
        // Screen coordinates of the slider's left edge; the finger lands at the given fraction of
        // its width and at half its height.
        val at = IntArray(2).also { slider.getLocationOnScreen(it) }
        val x = at[0] + fraction * slider.width
        val y = at[1] + slider.height / 2f
        val now = SystemClock.uptimeMillis()
        // Down and up at the same point, 50 ms apart, make a tap rather than a drag.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        // the slider moves frame by frame, each frame drawn as on a screen
        val screen = host.top()!!.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888))
        // Sixty steps of 16 ms advance the main looper by about 960 ms, with two draws in each
        // step.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            repeat(2) { Thread.sleep(2); screen.draw(canvas) }
        }
    }

    private fun tapDay(host: Host, day: Int) {
        val chooser = host.view("day_chooser") as NumberChooserView
        // numberViews is keyed by Long; the test fails here if the chooser does not offer that
        // day.
        chooser.numberViews[day.toLong()]!!.performClick()
        host.settle(300)
    }

    /**
     * The highest day the chooser offers, or null if it offers none.
     */
    private fun days(host: Host) = (host.view("day_chooser") as NumberChooserView).numberViews.keys.maxOrNull()

    private fun nextEnabled(host: Host) = host.view("button_next").isEnabled

    /**
     * Blocks on the IO dispatcher, so the count reflects what the database holds, not what the
     * screen shows.
     */
    private fun profiles(): List<Profile> = runBlocking(Dispatchers.IO) {
        GlobalContext.get().get<ProfileDao>(named("profile_database")).getAllProfiles()
    }

    @Test
    fun theWizardBehindTheLockMakesAProfileThroughEveryStepAndTheOptInReachesTheCrm() {
        val host = Host()
        host.launch(ProfileActivity.createIntent(app, View(app)))
        val list = host.view("recycler_view") as RecyclerView
        // The list must show exactly two items with the second laid out, because the second is the
        // one tapped to open the wizard.
        assertTrue(host.settleUntil { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null })
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(host.settleUntil { host.top() is NewProfileActivity })
        host.settle(300)

        // the parental lock: a parent solves the sum
        val sum = Regex("(\\d+) \\+ (\\d+)").find(text(host, "math_question"))!!.groupValues
        // Page numbers stay hidden while the lock is up.
        assertFalse(host.view("page_number").isShown)
        type(host, "math_input", (sum[1].toInt() + sum[2].toInt()).toString())
        tap(host, "button_solve")

        assertTrue("the side text for parents is rendered, not markup", text(host, "info_scroll/info_text").startsWith("Jouw privacy\nWe bewaren"))
        // 1: gender
        assertEquals("1", text(host, "page_number"))
        assertEquals("Jongen of meisje", text(host, "page_title"))
        assertTrue(host.view("button_next").isShown)
        assertFalse(nextEnabled(host))
        // Picking a gender moves on to page 2 by itself, without a tap on button_next.
        tap(host, "button_female")
        // 2: name
        assertEquals("2", text(host, "page_number"))
        assertFalse(nextEnabled(host))
        // A non-empty name is what enables button_next on this page.
        type(host, "name_input", "Lotte")
        assertTrue(nextEnabled(host))
        tap(host, "button_next")
        // 3: age
        assertEquals("3", text(host, "page_number"))
        // The slider maps a fraction f to the age 1 + 8f, so 0.5 gives 5.
        tapSlider(host, 0.5f)
        assertEquals("5 jaar", text(host, "age_text"))
        // Candles follow the age: candle_5 is shown and candle_6 is not.
        assertTrue(host.view("candle_5").isShown)
        assertFalse(host.view("candle_6").isShown)
        tap(host, "button_next")
        // 4: birthday
        assertEquals("Wanneer ben je jarig, Lotte?", text(host, "step_4_title"))
        tap(host, "april")
        tapDay(host, 30)
        tap(host, "button_next")
        // 5: avatar
        assertEquals("5", text(host, "page_number"))
        assertFalse(nextEnabled(host))
        (host.view("avatar_list") as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.settle(300)
        assertTrue(nextEnabled(host))
        tap(host, "button_next")

        // 6: welcome; the profile is stored and active
        assertEquals("6", text(host, "page_number"))
        assertEquals("Welkom", text(host, "page_title"))
        assertFalse(host.view("button_next").isShown)
        assertTrue(host.view("button_new_user").isShown)
        assertTrue(host.settleUntil { profiles().size == 2 })
        val lotte = profiles().single { it.firstName == "Lotte" }
        // April is stored as month 4, and age 5 as the current year minus 5; the new profile is
        // also the selected one.
        assertEquals(listOf(Gender.FEMALE.code, "kaatje", 30, 4, year - 5, true),
            listOf(lotte.gender, lotte.avatarId, lotte.birthDay, lotte.birthMonth, lotte.birthYear, lotte.selected))
        // Exactly one profile is selected, so selecting Lotte cleared the selection of the
        // existing profile.
        assertEquals(1, profiles().count { it.selected })

        // the parent's e-mail: refused while invalid, sent once valid and agreed
        tap(host, "email_check")
        // No dot in the domain, so isValidEmail refuses it and send stays disabled.
        type(host, "email_input", "ouder@example")
        assertFalse(host.view("button_send").isEnabled)
        type(host, "email_input", "ouder@example.com")
        assertTrue(host.view("button_send").isEnabled)
        tap(host, "button_send")
        assertTrue(host.settleUntil { host.top() is ProfileActivity })
        // Sending returns to ProfileActivity; then the text StandInServer holds for
        // v2/public/optins must contain the e-mail and the name as quoted JSON strings.
        assertTrue(host.settleUntil { StandInServer.get("v2/public/optins").contains("\"ouder@example.com\"") })
        assertTrue(StandInServer.get("v2/public/optins").contains("\"Lotte\""))

        // The list reads its rows as they are laid out: Lotte first and checked, Junior after her
        // and not checked.
        assertTrue(host.settleUntil {
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<ProfileView>(R.id.profile_view) }
                .map { it.name to it.isChecked } == listOf("Lotte" to true, "Junior" to false)
        })
    }

    @Test
    fun openedWithAProfileIdTheWizardEditsThatProfile() {
        val host = Host()
        host.launch(ProfileActivity.createIntent(app, View(app)))
        host.settle(300)
        val bert = Profile(id = "p-bert", firstName = "Bert", avatarId = "boer", gender = "m", birthDay = 12, birthMonth = 7, birthYear = year - 4)
        // Added through the repository after ProfileActivity is up, so Koin is already started.
        runBlocking { repository().addProfile(bert) }
        host.launch(NewProfileActivity.start(host.top()!!, false, bert.id, null))
        host.settle(500)

        // The stored gender "m" preselects the male choice.
        assertTrue(host.view("check_male").isShown)
        tap(host, "button_next")
        assertEquals("Bert", host.view("name_input").findViewById<EditText>(R.id.edit_text)!!.text.toString())
        type(host, "name_input", "Bertje")
        tap(host, "button_next")
        // The stored birth year, the current year minus 4, gives the age shown.
        assertEquals("4 jaar", text(host, "age_text"))
        tap(host, "button_next")
        // The birthday and avatar are already filled in, so three taps on next reach the last page
        // with no other input.
        tap(host, "button_next")
        tap(host, "button_next")
        assertEquals("6", text(host, "page_number"))

        assertTrue(host.settleUntil { runBlocking { repository().getProfile(bert.id) }?.firstName == "Bertje" })
        // Data class equality shows that only the first name changed and every other field was
        // kept.
        assertEquals(bert.copy(firstName = "Bertje"), runBlocking { repository().getProfile(bert.id) })
        // Still two profiles, so editing updated Bert in place instead of adding a new profile.
        assertEquals(2, profiles().size)
    }

    @Test
    fun eachStepProceedsOnlyWithItsFieldAndSavingNeedsAllOfThem() {
        val host = Host()
        host.launch(ProfileActivity.createIntent(app, View(app)))
        host.settle(300)
        val koin = GlobalContext.get()
        // Built directly with four dependencies taken from Koin, bypassing the wizard screen, so
        // each rule can be set and read at once.
        val model = ProfileViewModel(koin.get(), koin.get(), koin.get(), koin.get(), false, null)
        // An observer keeps canProceed active, so its value is current after each change to step.
        model.canProceed.observeForever { }
        fun at(step: Int): Boolean? {
            model.step.value = step
            return model.canProceed.value
        }
        // With nothing entered, only step 5 may proceed among steps 0 to 6.
        assertEquals(listOf(false, false, false, false, false, true, false), (0..6).map { at(it) })
        model.setGender(Gender.MALE)
        model.setFirstName("")
        // Gender opens step 0 and the empty name blocks step 1; steps 2 and 3 pass with their
        // values as they stand.
        assertEquals(listOf(true, false, true, true), listOf(at(0), at(1), at(2), at(3)))
        model.setFirstName("Mo")
        model.setBirthYear(0)
        model.setBirthMonth(0)
        // A birth year and month of 0 block steps 2 and 3, while the name "Mo" now opens step 1.
        assertEquals(listOf(true, false, false), listOf(at(1), at(2), at(3)))

        // Saving without an avatar stores nothing, as the assertion after the settle shows.
        model.saveProfile()
        host.settle(300)
        assertEquals("no avatar, nothing stored", 1, profiles().size)
        model.setAvatarId("kok")
        assertTrue(at(4)!!)
        model.saveProfile()
        assertTrue(host.settleUntil { profiles().size == 2 })
    }

    @Test
    fun theBirthdayOffersTheDaysOfTheMonthInTheYearOfTheAge() {
        val host = Host()
        host.launch(NewProfileActivity.createIntent(app, false))
        host.settle(300)
        tap(host, "button_male")
        type(host, "name_input", "Mo")
        tap(host, "button_next")
        // Ages 1 to 8 cover eight years in a row, so one of them has a birth year divisible by 4;
        // the first such age is chosen.
        val leapAge = (1..8).first { (year - it) % 4 == 0 }
        // By the slider's mapping, the fraction (age - 1) / 8 selects that age; for example, age 3
        // is at 0.25.
        tapSlider(host, (leapAge - 1) / 8f)
        assertEquals("$leapAge jaar", text(host, "age_text"))
        tapSlider(host, 1f)
        assertEquals("the top of the slider reads 9+", "9+ jaar", text(host, "age_text"))
        // A fraction past the end is clamped to the top value instead of being refused.
        tapSlider(host, 1.1f)
        assertEquals("so does a finger lifted just past its end", "9+ jaar", text(host, "age_text"))
        tapSlider(host, (leapAge - 1) / 8f)
        tap(host, "button_next")

        assertEquals(31L, days(host))
        // Day 31 is chosen first so the switch to February shows how the day list follows the
        // month.
        tapDay(host, 31)
        tap(host, "february")
        // February of a birth year divisible by 4 offers 29 days.
        assertEquals(29L, days(host))
        tap(host, "button_back")
        // Back on the age page, one year older means a birth year one less, which is not divisible
        // by 4, so February has 28 days.
        tapSlider(host, leapAge / 8f)
        tap(host, "button_next")
        assertEquals("a day beyond the month becomes its last", 28L, days(host))
        tap(host, "june")
        assertEquals(30L, days(host))
    }

    /**
     * isValidEmail takes a nullable receiver; null and the empty string count as invalid.
     */
    @Test
    fun anEMailIsValidOnlyWithANameAnAtAndADomain() {
        val valid = listOf("ouder@example.com", "a.b-c+d@school.be")
        // Each invalid case lacks one part: the at sign, the name, the domain or its dot, or a
        // space-free local part.
        val invalid = listOf(null, "", "ouder", "ouder@", "@example.com", "ouder@example", "ou der@example.com")
        assertEquals(valid.map { true }, valid.map { it.isValidEmail() })
        assertEquals(invalid.map { false }, invalid.map { it.isValidEmail() })
    }
}
