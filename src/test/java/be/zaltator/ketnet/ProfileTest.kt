/*
 * Checks choosing and storing profiles through the real screens and the Koin profile repository.
 * The header button lists the profiles, a tap moves the check mark and the active profile, the
 * plus tile opens the locked wizard and the settings button the parent settings, and the
 * repository keeps a single selected profile. Avatars are checked by colour: native graphics mode
 * makes drawing produce real pixels, and a view's centre pixel is matched with the centre pixel of
 * the decoded avatar drawable. Profiles are added straight through the repository with a fixed
 * birth date.
 */
package be.zaltator.ketnet

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.BitmapFactory
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.Profile
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.home.HomeActivity
import be.zaltator.ketnet.ui.flows.profile.NewProfileActivity
import be.zaltator.ketnet.ui.flows.profile.ProfileActivity
import be.zaltator.ketnet.ui.flows.settings.SettingsActivity
import be.zaltator.ketnet.ui.views.ProfileView
import com.valsafen.android.internal.profile.ProfileViewModel2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    /**
     * Looked up on each call from the Koin context then running, since teardown stops it after
     * every test.
     */
    private fun repository() = GlobalContext.get().get<ProfileRepository>()

    private fun profile(id: String, name: String, avatar: String, selected: Boolean = false) =
        Profile(id = id, firstName = name, avatarId = avatar, selected = selected, birthDay = 3, birthMonth = 4, birthYear = 2020)

    /** The colour at the centre of [view] as drawn on screen. */
    private fun centreColour(view: View): Int {
        // The view must be laid out already, because createBitmap throws on a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // A single centre pixel is compared against the drawable's centre pixel, so both sides
        // sample the same relative spot.
        return bitmap.getPixel(view.width / 2, view.height / 2)
    }

    private fun row(host: Host): List<ProfileView> {
        val list = host.view("recycler_view") as RecyclerView
        // Only rows currently attached as children count, and rows without a profile_view, such as
        // the plus tile, drop out through mapNotNull.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<ProfileView>(R.id.profile_view) }
    }

    @Test
    fun theProfileButtonShowsTheProfilesAndATapMakesOneActive() {
        val host = Host()
        host.openHome()
        host.view("go_to_app_btn").performClick()
        // The app makes its first active profile on its own; waiting for it keeps the added
        // profile from becoming the first one.
        assertTrue(host.settleUntil { runBlocking { repository().getCurrentActiveProfile() } != null })
        runBlocking { repository().addProfile(profile("p-lotte", "Lotte", "kaatje")) }

        host.view("profiles").performClick()
        // The kaatje avatar's centre colour, taken from the drawable itself so no colour value is
        // written into the test.
        val red = BitmapFactory.decodeResource(host.top()!!.resources, R.drawable.avatar_kaatje).let { it.getPixel(it.width / 2, it.height / 2) }
        assertTrue(host.settleUntil { host.top() is ProfileActivity && row(host).size == 2 })
        val profiles = row(host)
        // The added profile is listed before Junior, and Junior is still the checked one.
        assertEquals(listOf("Lotte", "Junior"), profiles.map { it.name })
        assertEquals(listOf(false, true), profiles.map { it.isChecked })
        // The avatar may be drawn after a delay, so the colour is polled rather than read once.
        assertTrue("her avatar shows", host.settleUntil { centreColour(profiles[0].findViewById<View>(R.id.avatar_image)!!) == red })

        profiles[0].performClick()
        assertTrue("the check mark moves", host.settleUntil { row(host).map { it.isChecked } == listOf(true, false) })
        // The tap changes the repository too, not only the check mark.
        assertEquals("Lotte", runBlocking { repository().getCurrentActiveProfile() }!!.firstName)

        host.view("button_back").performClick()
        assertTrue(host.settleUntil { host.top() is HomeActivity })
        // Back on home, the header button now draws the newly active profile's avatar.
        assertTrue("the header shows her avatar", host.settleUntil { centreColour(host.view("profiles")) == red })
    }

    @Test
    fun thePlusTileOpensTheLockedWizardAndTheSettingsButtonTheParentSettings() {
        val host = Host()
        host.launch(ProfileActivity.createIntent(RuntimeEnvironment.getApplication(), View(RuntimeEnvironment.getApplication())))
        assertTrue(host.settleUntil { row(host).isNotEmpty() })
        val list = host.view("recycler_view") as RecyclerView
        // The last adapter position is the plus tile; it is found through the adapter because
        // row() leaves it out.
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.performClick()
        assertTrue(host.settleUntil { host.top() is NewProfileActivity })
        // math_question belongs to the parental lock, which must show before the wizard itself.
        assertTrue("the parental lock comes first", host.settleUntil { host.view("math_question").isShown })

        // Finishing the wizard must land back on the profile list.
        host.top()!!.finish()
        assertTrue(host.settleUntil { host.top() is ProfileActivity })
        host.view("settings").performClick()
        assertTrue(host.settleUntil { host.top() is SettingsActivity })
    }

    @Test
    fun makingAProfileActiveLeavesOnlyItSelectedAndJuniorSortsLast() {
        val host = Host()
        host.openHome()
        val repository = repository()
        assertTrue(host.settleUntil { runBlocking { repository.getCurrentActiveProfile() } != null })
        // The profile the app created on start, the one named Junior in the other tests.
        val junior = runBlocking { repository.getCurrentActiveProfile()!! }
        runBlocking {
            repository.addProfile(profile("b", "Anna", "sarah"))
            repository.addProfile(profile("c", "Bert", "boer"))
            // Selecting c through an update and then adding d already selected exercises both
            // paths that can select a profile.
            repository.updateProfile(profile("c", "Bert", "boer", selected = true))
            repository.addProfile(profile("d", "Door", "eend", selected = true))
        }
        val all = runBlocking { listOf(junior.id, "b", "c", "d").map { repository.getProfile(it)!! } }
        // Only d is left selected, so each selection clears the others.
        assertEquals(listOf("d"), all.filter { it.selected }.map { it.id })
        val sorted = ProfileViewModel2.ProfileListMapper().apply(all.reversed())
        // Only the last entry is checked, by first name.
        assertEquals("Junior", sorted.last().firstName)
    }
}
