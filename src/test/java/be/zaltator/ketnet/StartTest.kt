/*
 * Checks, in a Robolectric sandbox, that the application built from the manifest is
 * KetnetApplication, and that launching the launcher activity shows SplashActivity first and ends
 * with HomeActivity alone on the host's stack. The server is started once before the class, and
 * Koin is stopped after each test, since Koin's global context would otherwise still be running
 * when the next test's application starts it.
 */
package be.zaltator.ketnet

import be.zaltator.ketnet.application.KetnetApplication
import be.zaltator.ketnet.ui.flows.home.HomeActivity
import be.zaltator.ketnet.ui.flows.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
class StartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    @Test
    fun theAppStartsFromItsManifestAndSplashOpensHome() {
        assertTrue(RuntimeEnvironment.getApplication() is KetnetApplication)
        val host = Host()
        host.launchApp()
        assertTrue(host.top() is SplashActivity)
        assertTrue("Home opens after the splash clip", host.settleUntil(15000) { host.top() is HomeActivity })
        // Comparing the whole stack to a single entry shows that the splash finished itself rather
        // than staying beneath Home.
        assertEquals(listOf(HomeActivity::class.java), host.stack.map { it.get().javaClass })
    }
}
