/*
 * Drives the collection screen end to end under Robolectric, against a server started once for the
 * class, and stops Koin after each test so the next test builds a fresh graph. The first test
 * reaches the collection as a user does, through a Home tile. It then checks the intent extras,
 * the listed items, the like button's round trip through the active profile's favourites, opening
 * an item, and leaving with back. The second test launches the screen directly with an id the
 * server does not know, and expects an empty list with the loader hidden.
 */
package be.zaltator.ketnet

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.category.CategoryActivity
import be.zaltator.ketnet.ui.flows.home.HomeActivity
import be.zaltator.ketnet.ui.flows.video.VideoMediazoneActivity
import com.valsafen.android.internal.avatar.ContentAdapter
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class CollectionTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    /**
     * Reads the active profile from the repository held by Koin; with no active profile the result
     * is an empty list rather than null, so it compares directly with listOf.
     */
    private fun favourites(): List<String> =
        runBlocking { GlobalContext.get().get<ProfileRepository>().getCurrentActiveProfile()?.favourites }.orEmpty()

    private fun adapter(host: Host) = (host.view("content_recyclerview") as RecyclerView).adapter as ContentAdapter

    /**
     * Collects the title at every adapter position, dropping positions whose content or title is
     * null.
     */
    private fun titles(adapter: ContentAdapter) = (0 until adapter.itemCount).mapNotNull { adapter.getContentAt(it)?.title }

    /** Opens Home, passes the intro and taps the Home tile of the item [id]. */
    private fun tapHomeTile(host: Host, id: String) {
        host.openHome()
        host.view("go_to_app_btn").performClick()
        val grid = host.view("recycler_view") as RecyclerView
        val adapter = grid.adapter as ContentAdapter
        // The tile exists only once Home's content has loaded, so the test waits for an item with
        // this id before looking up its position; the assertion fails the test if the item never
        // arrives.
        assertTrue("home content arrives", host.settleUntil { (0 until adapter.itemCount).any { adapter.getContentAt(it)?.id == id } })
        val position = (0 until adapter.itemCount).first { adapter.getContentAt(it)?.id == id }
        // Scroll and settle first, because findViewHolderForAdapterPosition returns null for a
        // position that is not laid out, and the !! below would then throw.
        grid.scrollToPosition(position)
        host.settle(200)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aCollectionTileOpensItsItemsAndTheLikeButtonTogglesItAsFavourite() {
        val host = Host()
        tapHomeTile(host, "hub-dierenvriendjes")
        // The tap starts CategoryActivity; waiting until it is on top makes the cast below hold.
        assertTrue(host.settleUntil { host.top() is CategoryActivity })
        val category = host.top() as CategoryActivity
        assertEquals("hub-dierenvriendjes", category.intent.getStringExtra(CategoryActivity.EXTRA_CATEGORY_ID))
        // The header and background extras are checked by substring only, against the rendition
        // names of the collection.
        assertTrue("header and background come from the collection's renditions",
            category.intent.getStringExtra(CategoryActivity.EXTRA_HEADER)!!.contains("dierenvriendjes-header")
                && category.intent.getStringExtra(CategoryActivity.EXTRA_BACKGROUND)!!.contains("dierenvriendjes-bg"))
        // Both order and content matter: the list must equal these four titles exactly, in this
        // order.
        assertTrue("the collection's items show", host.settleUntil {
            titles(adapter(host)) == listOf("Kat Kiki", "Hond Hugo", "Konijn Koen", "Eendje Eef")
        })
        // Once the items show, the loading indicator must be gone.
        assertEquals(View.GONE, host.view("loading").visibility)

        val like = host.view("button_like")
        assertFalse(like.isSelected)
        like.performClick()
        // Liking must both add the collection id to the active profile and select the button; both
        // conditions are awaited together in one settle loop.
        assertTrue("liked", host.settleUntil { favourites() == listOf("hub-dierenvriendjes") && like.isSelected })
        // In the selected state the button's content description switches to the unlike text.
        assertEquals(category.getString(R.string.description_unlike), like.contentDescription)
        like.performClick()
        // A second click removes the id again, leaving the favourites empty and the button
        // unselected.
        assertTrue("unliked", host.settleUntil { favourites().isEmpty() && !like.isSelected })

        val list = host.view("content_recyclerview") as RecyclerView
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric's shadow application records the intent of the started activity, so the test
        // reads it instead of waiting for the video screen to come up.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoMediazoneActivity::class.java.name, opened.component!!.className)
        // The first item in the list carries source id dv-kat.
        assertEquals("dv-kat", opened.getStringExtra(VideoMediazoneActivity.SOURCE_ID_EXTRA_KEY))

        host.view("button_back").performClick()
        assertTrue("back closes the collection", host.settleUntil { host.top() is HomeActivity })
        // Back returns to Home, and the finished collection must have asked for the
        // slide-out-right exit animation.
        assertEquals(R.anim.slide_out_right, shadowOf(category).pendingTransitionExitAnimationResourceId)
    }

    @Test
    fun aCollectionTheServerDoesNotKnowShowsNoItemsAndNoLoader() {
        val host = Host()
        host.launch(Intent(RuntimeEnvironment.getApplication(), CategoryActivity::class.java)
            .putExtra(CategoryActivity.EXTRA_CATEGORY_ID, "no-such-collection"))
        // An empty result gives no condition to wait on, so the test settles for a fixed 1500 ms
        // before checking that the list stayed empty.
        host.settle(1500)
        assertEquals(0, adapter(host).itemCount)
        assertEquals(View.GONE, host.view("loading").visibility)
    }
}
