/*
 * Covers the favourites screen and the favourite calls of ProfileRepository. The first test enters
 * Favourites with nothing liked and then likes a collection through the repository and a drawing
 * through its own screen. It checks the list order, that each tile opens its item, and that
 * unliking the collection removes it once Favourites shows again. The second test works on the
 * repository alone: adding to and removing from the active profile, leaving another profile
 * untouched, handling repeated and unknown ids, and writing nothing when no profile is active.
 */
package be.zaltator.ketnet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.data.model.Profile
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.ui.flows.category.CategoryActivity
import be.zaltator.ketnet.ui.flows.drawing.DrawingActivity
import be.zaltator.ketnet.ui.flows.favourite.FavouriteActivity
import be.zaltator.ketnet.ui.flows.home.HomeActivity
import com.valsafen.android.internal.avatar.ContentAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class FavouritesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    private fun repository() = GlobalContext.get().get<ProfileRepository>()

    /**
     * Blocks on the repository call; the result is null when no profile is active.
     */
    private fun active(): Profile? = runBlocking { repository().getCurrentActiveProfile() }

    private fun list(host: Host) = host.view("content_recyclerview") as RecyclerView

    /**
     * Returns the ids of every item in the favourites list, skipping positions with no content.
     */
    private fun shownIds(host: Host): List<String> {
        val adapter = list(host).adapter as ContentAdapter
        return (0 until adapter.itemCount).mapNotNull { adapter.getContentAt(it)?.id }
    }

    @Test
    fun theFavouritesButtonShowsTheLikedItemsAndDrawingsAndTheEmptyStateWhenNoneAreLiked() {
        val host = Host()
        host.openHome()
        host.view("go_to_app_btn").performClick()
        // Favourites belong to the active profile, so the test waits until one exists.
        assertTrue(host.settleUntil { active() != null })

        host.view("favourites").performClick()
        // With nothing liked, the empty-state layout shows and the list is hidden.
        assertTrue(host.settleUntil { host.top() is FavouriteActivity && host.view("no_favourites_layout").isShown })
        assertEquals(View.GONE, list(host).visibility)
        host.view("button_back").performClick()
        assertTrue(host.settleUntil { host.top() is HomeActivity })

        // The collection is liked directly through the repository, which puts it first in the
        // favourites.
        runBlocking { repository().addFavouriteToActiveProfile("hub-dierenvriendjes") }
        // a drawing liked on its screen is stored under its content id
        host.tapTile { it is ContentData.DrawingGame }
        // Like is pressed only after the drawing's page background has loaded.
        assertTrue(host.settleUntil { (host.top() as? DrawingActivity)?.backgroundBitmap != null })
        host.view("button_like").performClick()
        assertTrue(host.settleUntil { active()!!.favourites.size == 2 })
        // The drawing's favourite follows the collection's, at index 1.
        val drawingId = active()!!.favourites[1]
        assertTrue(drawingId.startsWith("drawing_app"))
        host.view("button_back").performClick()
        assertTrue(host.settleUntil { host.top() is HomeActivity })

        host.view("favourites").performClick()
        assertTrue("the liked collection and drawing show", host.settleUntil {
            // Favourites lists items in the order they were liked, and shows the drawing under its
            // id without the "drawing_app" prefix.
            host.top() is FavouriteActivity && shownIds(host) == listOf("hub-dierenvriendjes", drawingId.removePrefix("drawing_app")) && list(host).isShown
        })
        assertEquals(View.GONE, host.view("no_favourites_layout").visibility)
        // Settling lets the list lay out its view holders, because the !! lookup below needs one.
        host.settle(200)
        list(host).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue("its tile opens the drawing", host.settleUntil { host.top() is DrawingActivity })
        host.view("button_back").performClick()
        assertTrue(host.settleUntil { host.top() is FavouriteActivity })

        // its tile opens the collection; unliked there, it is gone when Favourites shows again
        host.settle(200)
        list(host).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // the like button acts once the collection's item has loaded (it sets the screen's page view)
        val loaded = { CategoryActivity::class.java.getDeclaredField("collectionAction").apply { isAccessible = true }.get(host.top()) != null }
        // The button starts out selected because the collection is already a favourite.
        assertTrue(host.settleUntil { host.top() is CategoryActivity && loaded() && host.view("button_like").isSelected })
        host.view("button_like").performClick()
        // Unliking the collection leaves only the drawing in the favourites.
        assertTrue(host.settleUntil { active()!!.favourites == listOf(drawingId) })
        host.view("button_back").performClick()
        assertTrue("back in Favourites, the list is refreshed", host.settleUntil {
            host.top() is FavouriteActivity && shownIds(host) == listOf(drawingId.removePrefix("drawing_app"))
        })
    }

    @Test
    fun favouritesAreAddedToAndRemovedFromTheActiveProfileOnly() {
        val host = Host()
        host.openHome()
        assertTrue(host.settleUntil { active() != null })
        val junior = active()!!
        // A second, unselected profile with its own favourite, used to check that it stays
        // untouched.
        val other = Profile(id = "p-other", firstName = "Lotte", avatarId = "kaatje", birthDay = 1, birthMonth = 2, birthYear = 2020,
            favourites = listOf("watch-racepret"))
        runBlocking {
            repository().addProfile(other)
            repository().addFavouriteToActiveProfile("hub-dierenvriendjes")
            repository().addFavouriteToActiveProfile("games-tellen")
            repository().addFavouriteToActiveProfile("hub-puzzelpret")
            // Adding an id twice and then removing it once still leaves it out of the list, and
            // removing an id that was never added changes nothing.
            repository().addFavouriteToActiveProfile("games-tellen")
            repository().removeFavouriteFromActiveProfile("games-tellen")
            repository().removeFavouriteFromActiveProfile("never-liked")
        }
        assertEquals(listOf("hub-dierenvriendjes", "hub-puzzelpret"), active()!!.favourites)
        assertEquals(listOf("watch-racepret"), runBlocking { repository().getProfile("p-other") }!!.favourites)
        // Apart from its favourites, the active profile is otherwise unchanged.
        assertEquals(junior.copy(favourites = listOf("hub-dierenvriendjes", "hub-puzzelpret")), active())

        // with no active profile nothing is written
        runBlocking {
            // Unselecting the profile leaves no profile active, so the add and remove calls below
            // have nothing to write to.
            repository().updateProfile(active()!!.copy(selected = false))
            repository().addFavouriteToActiveProfile("watch-brandweer")
            repository().removeFavouriteFromActiveProfile("hub-dierenvriendjes")
        }
        assertNull(active())
        // Read back by its id, the unselected profile still holds the earlier favourites.
        assertEquals(listOf("hub-dierenvriendjes", "hub-puzzelpret"), runBlocking { repository().getProfile(junior.id) }!!.favourites)
    }
}
