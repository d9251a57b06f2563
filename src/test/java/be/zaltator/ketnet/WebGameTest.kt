/*
 * Opens an HtmlGame tile from Home in WebGameActivity, then checks the requested page URL, the
 * loading indicator, the like button and leaving by Back. Under Robolectric the WebView records
 * loadUrl calls without fetching anything, so the test calls the client's onPageFinished itself to
 * end the loading state.
 */
package be.zaltator.ketnet

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.ui.flows.home.HomeActivity
import be.zaltator.ketnet.ui.flows.web.WebGameActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class WebGameTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    /**
     * Reads the favourites from the current profile on each call, giving an empty list when there
     * is no profile.
     */
    private fun favourites() = runBlocking {
        GlobalContext.get().get<ProfileRepository>().getCurrentActiveProfile()?.favourites.orEmpty()
    }

    @Test
    fun aGameTileOpensTheGameWhichCanBeLikedAndLeft() {
        val host = Host()
        host.openHome()
        host.view("go_to_app_btn").performClick()
        val id = host.tapTile { it is ContentData.HtmlGame }.id
        assertTrue("the game screen opens", host.settleUntil { host.top() is WebGameActivity })

        val webView = host.view("webview") as WebView
        assertTrue("the game page is asked for", host.settleUntil {
            // The page must be baseUrl plus "games/<id>.html", for example "games/g1.html" for id
            // g1.
            shadowOf(webView).lastLoadedUrl == StandInServer.baseUrl + "games/$id.html"
        })
        assertEquals("the loader shows while the page loads", View.VISIBLE, host.view("loading").visibility)
        // Finishing the page by hand passes the same URL the WebView was given, so the screen's
        // client sees a consistent load.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        host.settle(100)
        assertEquals(View.GONE, host.view("loading").visibility)

        val like = host.view("button_like")
        assertTrue("not liked yet", !like.isSelected && id !in favourites())
        like.performClick()
        assertTrue("liking adds it to the profile's favourites", host.settleUntil { like.isSelected && id in favourites() })
        like.performClick()
        assertTrue("unliking removes it", host.settleUntil { !like.isSelected && id !in favourites() })

        // Back is sent as a key down followed by a key up to the top activity, the way a hardware
        // key arrives.
        host.top()!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        host.top()!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue("back returns Home", host.settleUntil { host.top() is HomeActivity })
    }
}
