package be.zaltator.ketnet

import android.view.View
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.ui.flows.video.VideoMediazoneActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsafen.android.internal.analytics3.EbaTracker
import com.valsafen.android.internal.license2.LicenseException
import com.valsafen.android.internal.tracking.EventTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class PlayerEventsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
        const val MEDIA_ERROR = "iglu:be.zaltator/media_error/jsonschema/1-1-0"
    }

    /** The app's tracker's draw of QoE sampling (1 % of app starts), which also lets error events out. */
    private val qoeEnabled = EventTracker::class.java.getDeclaredField("qoeEnabled").apply { isAccessible = true }
    /**
     * Read through reflection on every access, so the set in the test and the reset in teardown
     * both reach whatever instance EbaTracker holds at that moment.
     */
    private val tracker get() = EbaTracker::class.java.getDeclaredField("tracker").apply { isAccessible = true }.get(EbaTracker)

    @After fun stop() {
        // Turns sampling back off so a later test in the same JVM does not inherit the forced
        // draw; Koin is then stopped so the next test can start it anew.
        qoeEnabled.setBoolean(tracker, false)
        stopKoin()
    }

    /** The contexts (schema to data) of each [schema] event the stand-in collector received at or after [since]. */
    private fun received(schema: String, since: Long): List<List<Pair<String, JsonObject>>> =
        JsonParser.parseString(StandInServer.get("collector/events")).asJsonObject.getAsJsonArray("events")
            .map { it.asJsonObject }
            .filter { it["dtm"].asString.toLong() >= since && it.has("_decoded") }
            .map { it.getAsJsonObject("_decoded") }
            .filter { it.getAsJsonObject("event").getAsJsonObject("data")["schema"].asString == schema }
            .map { d -> d.getAsJsonObject("contexts").getAsJsonArray("data").map { it.asJsonObject }.map { it["schema"].asString to it.getAsJsonObject("data") } }

    @Test
    fun onASampledStartTheLicenceRefusalOfAVideoReachesTheCollectorAsAMediaErrorWithItsContexts() {
        // Set before the app is opened so this run counts as sampled; otherwise no error event
        // need leave the app and the collector wait below would fail.
        qoeEnabled.setBoolean(tracker, true)
        // Collector events carry dtm in milliseconds, and taking the time before any action keeps
        // out events left on the shared server by earlier tests.
        val since = System.currentTimeMillis()
        val host = Host()
        host.openHome()
        host.view("go_to_app_btn").performClick()
        val video = host.tapTile { it is ContentData.MediazoneVideo }
        assertTrue(host.settleUntil { host.top() is VideoMediazoneActivity })
        // A longer bound, 15000, is passed here because the error panel appears only after the
        // player has tried the source and been refused.
        assertTrue("the error panel shows", host.settleUntil(15000) { host.view("error").visibility == View.VISIBLE })

        // Sending is asynchronous, so the collector is polled; the check after it only reads the
        // first matching event.
        assertTrue("a media error reaches the collector", host.settleUntil { received(MEDIA_ERROR, since).isNotEmpty() })
        val contexts = received(MEDIA_ERROR, since).first()
        // The lists are compared in order, so a reordered or extra context fails; only page
        // contexts are filtered out, because whether they appear depends on earlier page views.
        assertEquals(
            listOf("context_content_media/jsonschema/2-0-3", "context_error/jsonschema/1-1-0", "context_mediasession/jsonschema/1-1-2",
                "context_mediaqoe/jsonschema/1-1-1", "context_playerstate/jsonschema/1-1-1", "context_player/jsonschema/1-1-1",
                "context_platform/jsonschema/1-2-1", "context_app/jsonschema/1-1-0", "context_device/jsonschema/1-1-1")
                .map { "iglu:be.zaltator/$it" },
            // The page-context plugin adds the last page's context only if a page view was sent before
            contexts.map { it.first }.filterNot { "context_page" in it })
        // toMap keeps the last pair for a repeated schema, and getValue in field throws if a
        // schema is absent, failing the test.
        val data = contexts.toMap()
        fun field(schema: String, key: String) = data.getValue("iglu:be.zaltator/$schema")[key].asString
        // Matching the LicenseException constant ties this event to the licence refusal rather
        // than to some other playback error.
        assertEquals(LicenseException.INVALID_SOURCE_ERROR, field("context_error/jsonschema/1-1-0", "errormessage"))
        val ref = (video.data as ContentData.MediazoneVideo).mediazoneAssetId
        assertEquals(video.title, field("context_content_media/jsonschema/2-0-3", "medianame"))
        assertEquals(ref, field("context_content_media/jsonschema/2-0-3", "publicationid"))
        assertEquals("be.zaltator.mobile.lib", field("context_player/jsonschema/1-1-1", "playername"))
        val codec = data.getValue("iglu:be.zaltator/context_mediaqoe/jsonschema/1-1-1")["videocodec"]
        // Both an absent key and a JSON null pass; a string value, including "null", fails.
        assertTrue("an unknown codec is left out, not sent as the text null: $codec", codec == null || codec.isJsonNull)
    }
}
