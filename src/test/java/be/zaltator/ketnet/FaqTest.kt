/*
 * Opens the settings through the parental lock helpers in ParentalLockTest and taps the FAQ
 * button. It then checks that the FAQ screen's web view loaded faq.html from the server's base
 * URL, and that this server page contains a heading. Finally it checks that back returns to the
 * settings with their pager shown.
 */
package be.zaltator.ketnet

import android.webkit.WebView
import be.zaltator.ketnet.ui.flows.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class FaqTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    @Test
    fun theFaqButtonShowsTheServersFaqPageAndBackReturnsToTheSettings() {
        val host = Host()
        ParentalLockTest.openSettings(host)
        ParentalLockTest.unlock(host)
        host.view("faq").performClick()
        // FaqActivity is matched by its simple class name rather than by type.
        assertTrue(host.settleUntil { host.top()?.javaClass?.simpleName == "FaqActivity" })

        // The shadow WebView records the last URL that was passed to it for loading.
        val url = shadowOf(host.view("webview") as WebView).lastLoadedUrl
        assertEquals("the page of the server the app is set to", StandInServer.baseUrl + "faq.html", url)
        assertTrue("which serves the FAQ", StandInServer.get("faq.html").contains("<h1>"))

        host.view("button_back").performClick()
        assertTrue(host.settleUntil { host.top() is SettingsActivity })
        assertTrue(host.view("settings_pager").isShown)
    }
}
