/*
 * Checks Home's content grid and its intro overlay on a landscape mdpi screen. The first test
 * waits for content, checks that the categories start in tab order, taps the game tab until the
 * games scroll into view, then taps the logo to go back to the start. The second test shows the
 * intro on a first open, removes it with go_to_app_btn and finds it absent when Home opens again.
 * Each test uses a fresh Host and ends with stopKoin.
 */
package be.zaltator.ketnet

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.ContentCategory
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.home.HomeActivity
import com.valsafen.android.internal.intro.IntroFragment
import com.valsafen.android.internal.k6.ContentGridAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class HomeTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    private fun grid(home: HomeActivity) = home.findViewById<RecyclerView>(R.id.recycler_view)!!

    @Test
    fun theGridShowsTheContentOfTheFourCategoriesAndATabMovesToItsCategory() {
        val host = Host()
        val home = host.openHome()
        host.view("go_to_app_btn").performClick()
        val grid = grid(home)
        val adapter = grid.adapter as ContentGridAdapter
        // A DRAW start position of 0 or more is taken as the sign that content has arrived.
        assertTrue("content arrives", host.settleUntil { adapter.getCategoryPosition(ContentCategory.DRAW) >= 0 })
        // values() follows the enum's declaration order, so starts holds one start position per
        // category in that order, with -1 for a category without tiles.
        val starts = ContentCategory.values().map { adapter.getCategoryPosition(it) }
        // Starts such as [0, 12, 30, 41] pass; a -1 or any start lower than the one before it
        // fails.
        assertTrue("each category has tiles, in tab order: $starts", starts.all { it >= 0 } && starts == starts.sorted())
        assertTrue(adapter.getContentAt(starts[0]) != null)

        host.view("game").performClick()
        val layoutManager = grid.layoutManager as GridLayoutManager
        val games = adapter.getCategoryPosition(ContentCategory.GAME)
        // The scroll is animated, so up to 20 seconds are allowed. It passes once the grid has
        // moved right and the first game tile lies fully between the grid's left and right edges.
        assertTrue("the grid scrolls the games into view", host.settleUntil(20000) {
            val first = layoutManager.findViewByPosition(games)
            grid.computeHorizontalScrollOffset() > 0 && first != null && first.left >= 0 && first.right <= grid.width
        })
        host.view("junior_logo").performClick()
        // Position 0 being the first visible item means the grid is back at its start.
        assertTrue("the logo returns to hub", host.settleUntil(20000) { layoutManager.findFirstVisibleItemPosition() == 0 })
    }

    @Test
    fun theIntroShowsOnTheFirstStartOnly() {
        val host = Host()
        val home = host.openHome()
        // Three hundred ms of looper time let the intro fragment be added to the overlay
        // container.
        host.settle(300)
        val intro = home.supportFragmentManager.findFragmentById(R.id.fragment_overlay_container)
        assertTrue(intro is IntroFragment)
        host.view("go_to_app_btn").performClick()
        host.settle(300)
        assertNull(home.supportFragmentManager.findFragmentById(R.id.fragment_overlay_container))
        // Once the intro is gone, the home layout is important for accessibility again.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, home.findViewById<View>(R.id.constraint_layout)!!.importantForAccessibility)

        // Opened again in the same app, Home remembers that the first start has passed and shows
        // no intro.
        val again = host.openHome()
        host.settle(300)
        assertNull(again.supportFragmentManager.findFragmentById(R.id.fragment_overlay_container))
    }
}
