/*
 * Robolectric tests of the analytics pipeline. The first two drive the app through Host and read
 * back the page views that StandInServer's collector received. The last two feed EventTracker
 * directly, through a tracker controller that keeps events in a list. After each test the
 * environment flavour goes back to prod and Koin is stopped, so the next test starts the app
 * afresh.
 */
package be.zaltator.ketnet

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.eba.schemas.MediaContentPlay
import be.zaltator.ketnet.ui.flows.category.CategoryActivity
import be.zaltator.ketnet.ui.flows.search.SearchActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.Event
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.valsafen.android.internal.debugplugin.PageContextInterceptor
import com.valsafen.android.internal.environment.EnvironmentHolder
import com.valsafen.android.internal.tracking.EventTracker
import com.valsafen.android.internal.tracking.MapSchema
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
import java.util.UUID

/**
 * A fixed landscape 1280x800 dp screen at mdpi, so dp and pixels are equal in these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class AnalyticsTest {
    companion object {
        /**
         * The collector is started once for the whole class, so its event list also holds events
         * of earlier tests; pageViews filters them by time.
         */
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
        /**
         * These schema strings are compared with what the collector received; the page context is
         * what marks an event as a page view below.
         */
        const val PAGE_IMPRESSION = "iglu:be.zaltator/page_impression/jsonschema/1-1-0"
        const val PAGE = "iglu:be.zaltator/context_page/jsonschema/1-2-1"
        const val DEBUGGER = "iglu:be.zaltator/context_debugger/jsonschema/1-1-0"
    }

    @After fun stop() {
        EnvironmentHolder.environmentFlavor = EnvironmentHolder.Flavor.ProdFlavor
        stopKoin()
    }

    /** One page view as the collector received it: its event schema and its contexts (schema to data). */
    private class PageView(val schema: String, val contexts: List<Pair<String, JsonObject>>) {
        /**
         * first throws if no page context exists; pageViews only returns page views that have one.
         */
        val page: JsonObject get() = contexts.first { it.first == PAGE }.second
        val pageName: String get() = page["pagename"].asString
    }

    /** The page views the stand-in collector received that were made at or after [since] (epoch ms). */
    private fun pageViews(since: Long): List<PageView> {
        // Each call fetches and parses the collector's full event list again, so it can be polled
        // until events arrive.
        val body = JsonParser.parseString(StandInServer.get("collector/events")).asJsonObject
        // Events whose dtm timestamp in ms is earlier than since, or that carry no decoded form,
        // are dropped, which keeps events of other tests out.
        return body.getAsJsonArray("events").map { it.asJsonObject }
            .filter { it["dtm"].asString.toLong() >= since && it.has("_decoded") }
            .map { it.getAsJsonObject("_decoded") }
            .map { decoded ->
                val event = decoded.getAsJsonObject("event").getAsJsonObject("data")
                // Contexts keep the order the event carried them in, which the position checks in
                // the tests rely on.
                val contexts = decoded.getAsJsonObject("contexts").getAsJsonArray("data").map { it.asJsonObject }
                PageView(event["schema"].asString, contexts.map { it["schema"].asString to it.getAsJsonObject("data") })
            }
            .filter { it.schema == PAGE_IMPRESSION && it.contexts.any { c -> c.first == PAGE } }
    }

    @Test
    fun pageViewsOfHomeSearchAndACollectionReachTheCollectorWithTheirContexts() {
        // Taken before the app starts, so every event of this test passes the since filter.
        val since = System.currentTimeMillis()
        val host = Host()
        host.openHome()
        host.view("go_to_app_btn").performClick()
        // In the prod flavour left by stop, the debug code label stays hidden.
        assertEquals(View.GONE, host.view("eba_debug").visibility)
        host.view("search").performClick()
        assertTrue(host.settleUntil { host.top() is SearchActivity })
        (host.view("auto_text") as TextView).apply {
            setText("dierenvriendjes")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        val results = host.view("content_recyclerview") as RecyclerView
        // Waits for at least one result; the extra settle lets the list lay out its rows, without
        // which findViewHolderForAdapterPosition can return null and the !! fails.
        assertTrue("search results", host.settleUntil { (results.adapter?.itemCount ?: 0) > 0 })
        host.settle(200)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(host.settleUntil { host.top() is CategoryActivity })

        // At least four are awaited, then the exact list is checked, so extra page views also fail
        // the test; the search page is expected twice.
        assertTrue("four page views reach the collector", host.settleUntil { pageViews(since).size >= 4 })
        val views = pageViews(since)
        assertEquals(listOf("/", "/zoeken", "/zoeken", "/shows/Dierenvriendjes"), views.map { it.pageName })
        val app = RuntimeEnvironment.getApplication()
        // Every page view carries page, platform, app and device contexts in that order, with no
        // debugger context in prod, so indexes 1 to 3 below pick platform, app and device.
        for (view in views) {
            assertEquals(
                listOf(PAGE, "iglu:be.zaltator/context_platform/jsonschema/1-2-1",
                    "iglu:be.zaltator/context_app/jsonschema/1-1-0", "iglu:be.zaltator/context_device/jsonschema/1-1-1"),
                view.contexts.map { it.first })
            assertEquals("app", view.contexts[1].second["platform"].asString)
            assertEquals("prod", view.contexts[1].second["environment"].asString)
            assertEquals(app.packageName, view.contexts[2].second["appname"].asString)
            assertEquals("android", view.contexts[3].second["operatingsystem"].asString)
        }
        // Keys lower-cased, null fields (url, title, ...) left out, the site section as tag
        assertEquals(
            JsonParser.parseString("""{"pagename":"/shows/Dierenvriendjes","pageid":"/shows/Dierenvriendjes",
                "sitesection1":"shows","touchpointbrand":"ketnet jr","contentbrand":"ketnet jr"}"""),
            views[3].page)
    }

    @Test
    fun onStagingHomeShowsTheDebugCodeAndLaterEventsCarryIt() {
        // Set before Host starts the app so that it starts in staging; stop restores prod.
        EnvironmentHolder.environmentFlavor = EnvironmentHolder.Flavor.StagFlavor
        val since = System.currentTimeMillis()
        val host = Host()
        host.openHome()
        val debug = host.view("eba_debug") as TextView
        assertEquals(View.VISIBLE, debug.visibility)
        val code = debug.text.toString()
        assertTrue("a 5-symbol code: $code", code.matches(Regex("[A-Z0-9]{5}")))

        host.view("go_to_app_btn").performClick()
        host.view("search").performClick()
        assertTrue(host.settleUntil { host.top() is SearchActivity })
        assertTrue(host.settleUntil { pageViews(since).any { it.pageName == "/zoeken" } })
        val search = pageViews(since).first { it.pageName == "/zoeken" }
        // In staging the debugger context comes last and holds the same code the home screen
        // showed.
        assertEquals(DEBUGGER, search.contexts.last().first)
        assertEquals(code, search.contexts.last().second["debuggercode"].asString)
    }

    /** A tracker whose Snowplow side keeps the events instead of sending them. */
    private fun capturingTracker(sent: MutableList<SelfDescribing>) = EventTracker(
        sdk = object : TrackerController {
            // Keeps the event instead of sending it and returns a random event id; an event that
            // is not SelfDescribing makes the cast throw.
            override fun track(event: Event): UUID? { sent += event as SelfDescribing; return UUID.randomUUID() }
        },
        plugins = listOf(PageContextInterceptor()),
        qoeEnabled = false,
    )

    @Test
    fun schemasAreSentWithLowerCasedKeysAndWithoutNulls() {
        val sent = mutableListOf<SelfDescribing>()
        // Traced: Title and pageUrl are null and dropped, mediaId and Position become mediaid and
        // position, and the value 3 is kept as is.
        capturingTracker(sent).trackEvent(
            MapSchema("iglu:test/event/jsonschema/1-0-0", mapOf("mediaId" to "m1", "Title" to null, "Position" to 3)),
            listOf(MapSchema("iglu:test/context/jsonschema/1-0-0", mapOf("pageName" to "/", "pageUrl" to null))),
        )
        // single fails unless exactly one event was tracked.
        val event = sent.single()
        assertEquals("iglu:test/event/jsonschema/1-0-0", event.eventData.schema)
        assertEquals(mapOf("mediaid" to "m1", "position" to 3), event.eventData.data)
        assertEquals(listOf(mapOf("pagename" to "/")), event.entities.map { it.data })
    }

    @Test
    fun theLastPageContextGoesWithLaterEventsThatHaveNone() {
        val sent = mutableListOf<SelfDescribing>()
        val tracker = capturingTracker(sent)
        val other = MapSchema("iglu:test/context/jsonschema/1-0-0", mapOf("a" to 1))
        fun page(name: String) = MapSchema(PAGE, mapOf("pagename" to name))

        // Traced: the first event has no page context and none was seen yet, so it gets none; the
        // second brings page "/", which is remembered.
        tracker.trackEvent(MediaContentPlay(), listOf(other))
        tracker.trackEvent(MediaContentPlay(), listOf(page("/"), other))
        // This event lacks a page context, so the remembered "/" is appended after its own
        // contexts.
        tracker.trackEvent(MediaContentPlay(), listOf(other))
        // A new page context replaces the remembered one, so the empty event after it gets
        // "/zoeken".
        tracker.trackEvent(MediaContentPlay(), listOf(page("/zoeken")))
        tracker.trackEvent(MediaContentPlay(), emptyList())

        assertEquals(
            listOf(
                listOf(mapOf("a" to 1)),
                listOf(mapOf("pagename" to "/"), mapOf("a" to 1)),
                listOf(mapOf("a" to 1), mapOf("pagename" to "/")),
                listOf(mapOf("pagename" to "/zoeken")),
                listOf(mapOf("pagename" to "/zoeken")),
            ),
            sent.map { e -> e.entities.map { it.data } })
    }
}
