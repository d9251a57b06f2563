/*
 * Checks three rules of Home in a landscape 1280 by 800 dp screen. An active drawing of the
 * current profile takes its drawing's tile. The stored theme picks Home's logo, tab selector and
 * backgrounds. The header buttons start other activities. Each test builds a Host, opens
 * HomeActivity, taps go_to_app_btn and then runs the main looper with settle or settleUntil while
 * background work finishes. Repositories are fetched from Koin's GlobalContext once Home is open,
 * and stopKoin after each test clears that global context for the next test's app.
 */
package be.zaltator.ketnet

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.ContentCategory
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.data.model.DrawingData
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.favourite.FavouriteActivity
import be.zaltator.ketnet.ui.flows.home.HomeActivity
import be.zaltator.ketnet.ui.flows.profile.ProfileActivity
import be.zaltator.ketnet.ui.flows.search.SearchActivity
import be.zaltator.ketnet.ui.views.BackgroundSwitcher
import com.valsafen.android.internal.k6.ContentGridAdapter
import com.valsafen.android.internal.util3.getResourceUri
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The mdpi qualifier makes one dp one pixel, so every test here lays Home out on a 1280 by 800
 * pixel landscape screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class HomeRulesTest {
    companion object {
        /**
         * JUnit 4 needs a static method for BeforeClass, hence JvmStatic in the companion;
         * StandInServer is started once, before any test of the class.
         */
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    /**
     * Fails with a null or cast error if Home has no recycler_view or its adapter is not a
     * ContentGridAdapter.
     */
    private fun adapter(home: HomeActivity) =
        home.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as ContentGridAdapter

    /**
     * Positions where getContentAt returns null are dropped, so the list can be shorter than
     * itemCount.
     */
    private fun contents(adapter: ContentGridAdapter): List<Content> =
        (0 until adapter.itemCount).mapNotNull { adapter.getContentAt(it) }

    @Test
    fun anActiveDrawingOfTheActiveProfileReplacesItsTileAndMovesToTheDrawPosition() {
        val host = Host()
        val home = host.openHome()
        host.view("go_to_app_btn").performClick()
        val adapter = adapter(home)
        // Waits up to settleUntil's default of 10 seconds for the draw-tuin tile to be in the
        // grid.
        assertTrue("the drawings arrive", host.settleUntil { contents(adapter).any { it.id == "draw-tuin" } })
        val before = contents(adapter)
        // Precondition: draw-tuin must not already be the first DRAW tile, or moving it to the
        // category's first place could not be observed.
        assertTrue("draw-tuin is not the first drawing", before.first { it.contentCategory == ContentCategory.DRAW }.id != "draw-tuin")
        val profiles: ProfileRepository = GlobalContext.get().get()
        // The test fails here if no profile is active.
        val profile = runBlocking { profiles.getCurrentActiveProfile() }!!
        val repository: ContentRepository = GlobalContext.get().get()
        // Throws a ClassCastException if the content's data is not a DrawingGame.
        fun drawing(id: String) = (before.first { it.id == id }.data as ContentData.DrawingGame).drawing
        val now = System.currentTimeMillis()
        runBlocking {
            // The same timestamp is passed for both time fields; this drawing belongs to the
            // active profile and should be shown.
            repository.saveActiveDrawing(drawing("draw-tuin"), DrawingData(now, now, profile.id, emptyList()))
            // Belongs to a different profile id, so Home must keep draw-zee as a plain tile.
            repository.saveActiveDrawing(drawing("draw-zee"), DrawingData(now, now, "another-profile", emptyList()))
        }

        // The category's start position must now hold the active drawing, whose id is
        // "activedraw-" followed by the drawing's name.
        assertTrue("the active drawing takes the first drawing place", host.settleUntil {
            adapter.getContentAt(adapter.getCategoryPosition(ContentCategory.DRAW))?.id == "activedraw-tuin"
        })
        val ids = contents(adapter).map { it.id }
        assertFalse("its tile is replaced", "draw-tuin" in ids)
        assertTrue("another profile's drawing is not shown", "draw-zee" in ids && "activedraw-zee" !in ids)
        // Equal sizes show that the active drawing replaced a tile rather than being added next to
        // it.
        assertEquals(before.size, ids.size)
    }

    @Test
    fun theThemeOfTheContentServiceIsKeptAndHomeShowsSinterklaasWhenItIsSet() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("theme", Context.MODE_PRIVATE)
        // commit writes synchronously, so the value is stored before Home is created and its first
        // layout reads sinterklaas.
        prefs.edit().putString("theme", "sinterklaas").commit()
        val host = Host()
        var home = host.openHome()
        fun backgrounds() = home.findViewById<BackgroundSwitcher>(R.id.background_switcher)!!.backgrounds!!.values.toSet()
        // The shadow's createdFromResId gives the resource the drawable was loaded from.
        assertEquals(R.drawable.logo_sint, shadowOf((host.view("junior_logo") as ImageView).drawable).createdFromResId)
        assertEquals(R.drawable.circle_sint, shadowOf(host.view("tab_selector").background).createdFromResId)
        // backgrounds() is a set of resource URIs, so a single element means only the sinterklaas
        // background is offered.
        assertEquals(setOf(getResourceUri(home, R.drawable.default_background_sint)), backgrounds())

        // The stand-in's content carries the theme "default": the repository stores it for the next open
        assertTrue(host.settleUntil { prefs.getString("theme", null) == "default" })
        // A second HomeActivity is pushed onto the host's stack; home is reassigned because
        // backgrounds() reads that variable, so it now checks the new activity.
        home = host.openHome()
        assertEquals(R.drawable.logo_junior, shadowOf((host.view("junior_logo") as ImageView).drawable).createdFromResId)
        assertEquals(setOf(getResourceUri(home, R.drawable.default_background)), backgrounds())
    }

    @Test
    fun theHeaderButtonsOpenSearchProfilesAndFavourites() {
        val host = Host()
        val home = host.openHome()
        host.view("go_to_app_btn").performClick()
        // No settle runs between the clicks, so top() stays Home, and nextStartedActivity returns
        // and clears the intent of the click just made; a click that starts nothing gives null and
        // fails the comparison.
        val opened = listOf("search", "profiles", "favourites").map { id ->
            host.view(id).performClick()
            shadowOf(home).nextStartedActivity?.component?.className
        }
        assertEquals(listOf(SearchActivity::class.java.name, ProfileActivity::class.java.name, FavouriteActivity::class.java.name), opened)
    }
}
