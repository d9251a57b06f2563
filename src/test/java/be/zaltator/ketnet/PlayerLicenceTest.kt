package be.zaltator.ketnet

import android.app.Activity
import android.widget.FrameLayout
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.events3.HandlerEventDispatcher
import com.valsafen.android.internal.license2.License
import com.valsafen.android.internal.license2.LicenseChecker
import com.valsafen.android.internal.license2.LicenseChecker.LicenseStatus.EXPIRED
import com.valsafen.android.internal.license2.LicenseChecker.LicenseStatus.INVALID
import com.valsafen.android.internal.license2.LicenseChecker.LicenseStatus.VALID
import com.valsafen.android.internal.license2.LicenseException
import com.valsafen.android.internal.license2.LicenseSelector
import com.valsafen.android.internal.lifecycle.LifeCycleDispatcher
import com.valsafen.android.internal.mediasource.toTypedSource
import com.valsafen.android.core.player.ContentPlayer
import com.valsafen.android.internal.player.DefaultContentPlayer
import com.valsafen.android.internal.player.ProgressiveLoadPlayer
import com.valsafen.android.internal.player.SwitchingContentPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class PlayerLicenceTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    private val checker = LicenseChecker()

    @After fun stop() { stopKoin() }

    /**
     * Defaults make a licence the player check calls VALID, so each call changes only the argument
     * it names; the remaining constructor arguments stay fixed in the order License takes them.
     */
    private fun licence(
        domains: List<String> = listOf("media.example"),
        expires: Long = Long.MAX_VALUE,
        sdks: List<String> = listOf("android"),
        key: String? = "k",
        customer: String? = "c",
    ) = License(key, domains, expires, 0L, customer, sdks, false, listOf(""))

    /**
     * Every URL gets the same type, and null leaves it unset; the spread turns the mapped list
     * into the vararg the builder takes.
     */
    private fun source(vararg urls: String, type: SourceType? = null) =
        SourceDescription.Builder(*urls.map { TypedSource.Builder(it).type(type).build() }.toTypedArray()).build()

    /**
     * Only the domain list varies; key, customer, SDKs and expiry are the passing defaults, so any
     * INVALID comes from the source check.
     */
    private fun forSource(domains: List<String>, vararg urls: String) =
        checker.checkPlayerLicenseForSource(licence(domains), source(*urls))

    @Test
    fun sourceDomainsMatchExactlyBySubDomainOrByIpWildcard() {
        val domains = listOf("media.example")
        assertEquals(VALID, forSource(domains, "https://media.example/a.m3u8"))
        // A subdomain is admitted, but the refusal of evilmedia.example below shows the match
        // falls on a label boundary, not on a bare text suffix.
        assertEquals(VALID, forSource(domains, "https://cdn.media.example/a.m3u8"))
        // A trailing dot on the host, a fully qualified name, still matches.
        assertEquals(VALID, forSource(domains, "http://media.example./a.m3u8"))
        assertEquals(INVALID, forSource(domains, "https://evilmedia.example/a.m3u8"))
        // The licensed domain must end the host; appearing earlier in it is not enough.
        assertEquals(INVALID, forSource(domains, "https://media.example.evil/a.m3u8"))
        assertEquals("every source must match", INVALID, forSource(domains, "https://media.example/a", "https://other.example/b"))

        val ips = listOf("10.0.*.*")
        assertEquals(VALID, forSource(ips, "http://10.0.3.255/a"))
        assertEquals(INVALID, forSource(ips, "http://10.1.3.4/a"))
        // 256 is not a valid octet, so the wildcard does not admit it even though the first two
        // octets match.
        assertEquals(INVALID, forSource(ips, "http://10.0.3.256/a"))

        assertEquals("a * licence takes any source", VALID, forSource(listOf("*"), "https://anything.example/a"))
        assertEquals("no domains: no limit", VALID, forSource(emptyList(), "https://anything.example/a"))
        assertEquals("non-web sources are not checked", VALID, forSource(domains, "file:///sdcard/a.mp4"))
    }

    @Test
    fun aPlayerLicenceNeedsKeyCustomerSupportedSdkAndNoExpiry() {
        assertEquals(VALID, checker.checkPlayerLicense(licence()))
        // The SDK list need not name android exactly; androidtv alone is enough, so more than one
        // name counts as supported.
        assertEquals(VALID, checker.checkPlayerLicense(licence(sdks = listOf("ios", "androidtv"))))
        assertEquals(INVALID, checker.checkPlayerLicense(null))
        // An empty key is refused just like a null licence.
        assertEquals(INVALID, checker.checkPlayerLicense(licence(key = "")))
        assertEquals(INVALID, checker.checkPlayerLicense(licence(customer = null)))
        assertEquals(INVALID, checker.checkPlayerLicense(licence(sdks = listOf("ios", "web"))))
        assertEquals(INVALID, checker.checkPlayerLicense(licence(sdks = emptyList())))
        // One second in the past already gives EXPIRED, a separate status from INVALID.
        assertEquals(EXPIRED, checker.checkPlayerLicense(licence(expires = System.currentTimeMillis() - 1000)))
        assertEquals("unsupported SDK outranks expiry", INVALID,
            checker.checkPlayerLicense(licence(sdks = listOf("ios"), expires = 0L)))
    }

    @Test
    fun withNoLicenceGivenTheDefaultLicenceIsChosenAndRefusesTheStandInsSources() {
        // The SDK's shared context holder is given the Robolectric application before any licence
        // selection runs.
        AppContextHelper.createInstance(RuntimeEnvironment.getApplication())
        // No licence key is configured, so the selector has to fall back to the default licence.
        val selector = LicenseSelector(ValsaFenConfig.Builder().build())
        val chosen = selector.selectPlayerLicense()
        assertEquals(License.createDefaultLicense().key, chosen.key)
        // The default licence passes the player check, so the refusal below comes only from the
        // source check.
        assertEquals(VALID, checker.checkPlayerLicense(chosen))
        try {
            selector.selectSourceLicense(chosen, source("http://localhost:8765/media/stream/mz-zonnetje-01.m3u8"))
            fail("the default licence let a stand-in source through")
        } catch (e: LicenseException) {
            assertEquals(LicenseException.INVALID_SOURCE_ERROR, e.message)
        }
    }

    @Test
    fun progressiveSourcesGoToTheProgressivePlayerAndOthersToTheDefaultPlayer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        val switching = SwitchingContentPlayer(activity, container, ValsaFenConfig.Builder().build(),
            HandlerEventDispatcher(), LifeCycleDispatcher())
        // activePlayer is private and is read after each setSource to see which backend was
        // picked.
        val active = SwitchingContentPlayer::class.java.getDeclaredField("activePlayer").apply { isAccessible = true }
        // The same switching player is reused for every type, so each call also switches away from
        // the backend the previous type chose.
        fun chosenFor(type: SourceType?): ContentPlayer {
            switching.setSource(source("https://media.example/a", type = type), ValsaFenConfig.Builder().build(), null)
            return active.get(switching) as ContentPlayer
        }
        for (type in listOf(SourceType.MP4, SourceType.MP3, SourceType.AAC, SourceType.WAV, SourceType.MKV)) {
            assertTrue("$type", chosenFor(type) is ProgressiveLoadPlayer)
        }
        for (type in listOf(SourceType.HLS, SourceType.DASH, null)) {
            // HLS, DASH and an unset type all go to the default player; only the listed
            // progressive formats get the progressive one.
            assertTrue("$type", chosenFor(type) is DefaultContentPlayer)
        }
        // Releases the backends the loop created.
        switching.destroy(null)
    }

    @Test
    fun theSdkRefusesAStandInSourceWithALicenceErrorEvent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // chromeless leaves out the player UI, so only the view's player and its events are
        // exercised.
        val view = ValsaFenView(activity, ValsaFenConfig.Builder().chromeless(true).build())
        activity.setContentView(view)
        val errors = mutableListOf<ValsaFenException>()
        view.player.addEventListener(PlayerEventTypes.ERROR) { errors += it.errorObject }
        view.player.source = source("http://localhost:8765/media/stream/mz-zonnetje-01.m3u8")
        // Waits at most five seconds of real time, idling the main looper every 20 ms so posted
        // events are delivered, and leaves as soon as one error arrives.
        val end = System.currentTimeMillis() + 5000
        while (errors.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        // Exactly one error event, carrying the source-refusal message.
        assertEquals(listOf(LicenseException.INVALID_SOURCE_ERROR), errors.map { it.message })
        // The player's error property holds the same message after the event.
        assertEquals(LicenseException.INVALID_SOURCE_ERROR, view.player.error)
        view.onDestroy()
    }

    @Test
    fun aMediaServiceRefusalBecomesItsErrorCodeAndTheMapperPicksTheMessage() {
        val api = be.zaltator.mobile.lib.Api(RuntimeEnvironment.getApplication(), be.zaltator.mobile.lib.model.Env.Production)
        try {
            // mediaInfo suspends, so it runs under runBlocking, and a refusal surfaces as a thrown
            // MediaServiceException.
            kotlinx.coroutines.runBlocking { api.mediaInfo("no-such-video", null, "client", null) }
            fail("an unknown reference gave media info")
        } catch (e: be.zaltator.mobile.lib.data.MediaServiceException) {
            assertEquals(be.zaltator.mobile.lib.Api.MediaServiceErrorCode.VIDEO_NOT_FOUND, e.code)
        }
        val map = be.zaltator.mobile.lib.mediaServiceErrorMapper
        val age = be.zaltator.mobile.lib.Api.MediaServiceErrorCode.CONTENT_IS_AGE_RESTRICTED
        // For an age-restricted code with both flags true the mapper gives no action at all.
        assertEquals(null, map(age, true, true).action)
        // With the first flag false the same code asks for a login.
        assertEquals(be.zaltator.mobile.lib.Api.MediaErrorActionType.LOGIN_REQUIRED, map(age, false, true).action?.actionType)
        // A raw code the enum does not know becomes UNKNOWN instead of failing construction.
        assertEquals("an unknown code maps to UNKNOWN", be.zaltator.mobile.lib.Api.MediaServiceErrorCode.UNKNOWN,
            be.zaltator.mobile.lib.data.MediaServiceException(rawCode = "SOMETHING_NEW").code)
    }
    @Test
    fun mediaTargetsBecomeTypedSourcesWithDrmOnlyWhenATokenIsGiven() {
        fun target(type: String) = be.zaltator.mobile.lib.data.TargetUrl(be.zaltator.mobile.lib.data.TargetUrlType(type), "https://media.example/$type")
        // With no token the typed source carries no DRM configuration, and hls maps to HLS with
        // the URL unchanged.
        with(target("hls").toTypedSource(null)) {
            assertEquals(SourceType.HLS, type); assertEquals("https://media.example/hls", src); assertEquals(null, drm)
        }
        assertEquals(SourceType.DASH, target("mpeg_dash").toTypedSource("t").type)
        // Any token, here t, is enough to attach a DRM configuration.
        assertTrue(target("mpeg_dash").toTypedSource("t").drm != null)
        // An unset type is what the switching player sends to its default backend.
        assertEquals("an unknown target type leaves the type unset", null,
            target("hls_fallback").toTypedSource(null).type)
    }
}
