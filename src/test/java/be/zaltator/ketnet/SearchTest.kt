package be.zaltator.ketnet

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.data.model.NetWorkResult
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.ui.flows.search.SearchActivity
import be.zaltator.ketnet.ui.flows.web.WebGameActivity
import com.valsafen.android.internal.k6.ContentGridAdapter
import com.valsafen.android.internal.search.SearchState
import com.valsafen.android.internal.search.SearchViewModel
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
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class SearchTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    /** Home, past the intro, then its search button. */
    private fun openSearch(host: Host): SearchActivity {
        host.openHome()
        host.view("go_to_app_btn").performClick()
        host.view("search").performClick()
        assertTrue("search opens", host.settleUntil { host.top() is SearchActivity })
        return host.top() as SearchActivity
    }

    /**
     * Reads every adapter position, not just visible ones; positions for which getContentAt
     * returns null are skipped.
     */
    private fun titles(host: Host): List<String?> {
        val adapter = (host.view("content_recyclerview") as RecyclerView).adapter as ContentGridAdapter
        return (0 until adapter.itemCount).mapNotNull { adapter.getContentAt(it) }.map { it.title }
    }

    /**
     * Focus, then text, then the IME search action, in the order a keyboard would give them;
     * onEditorAction runs the field's action listener.
     */
    private fun submit(host: Host, text: String) = (host.view("auto_text") as AutoCompleteTextView).run {
        requestFocus(); setText(text); onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun typingSuggestsTitlesSubmittingShowsTheMatchesAndATileOpensIt() {
        val host = Host()
        openSearch(host)
        val field = host.view("auto_text") as AutoCompleteTextView
        field.requestFocus()
        field.setText("kat")
        // A field without an adapter counts as zero suggestions, so the wait keeps polling instead
        // of failing.
        assertTrue("suggestions arrive", host.settleUntil {
            (0 until (field.adapter?.count ?: 0)).map { field.adapter.getItem(it) }.contains("Kat Kiki")
        })

        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Compared as a set, so the order in which the grid lists the matches does not matter.
        assertTrue("the matching tiles show", host.settleUntil { titles(host).toSet() == setOf("Kat Kiki", "Kat in de Boom") })
        assertEquals(View.VISIBLE, host.view("content_recyclerview").visibility)

        submit(host, "ballon")
        assertTrue(host.settleUntil { titles(host) == listOf("Ballonnen Knallen") })
        val grid = host.view("content_recyclerview") as RecyclerView
        // Waits for the first row to be bound; if it never is, the !! below fails the test.
        host.settleUntil { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue("the tile opens its game", host.settleUntil { host.top() is WebGameActivity })
    }

    @Test
    fun nothingFoundShowsTheNoResultsViewAndClearingBringsBackTheInitialContent() {
        val host = Host()
        openSearch(host)
        // The grid has content before any query, and that list is kept to compare after clearing.
        assertTrue("initial content shows", host.settleUntil { titles(host).isNotEmpty() })
        val initial = titles(host)

        submit(host, "xyzzy")
        assertTrue("no results view", host.settleUntil { host.view("no_search_layout").visibility == View.VISIBLE })
        assertEquals(View.GONE, host.view("content_recyclerview").visibility)

        submit(host, " ")
        // A fixed settle, since the expectation is that nothing new appears.
        host.settle(300)
        assertEquals("a blank submit drops the no-results view", View.GONE, host.view("no_search_layout").visibility)
        assertTrue(host.top() is SearchActivity)

        submit(host, "kat")
        // Also requires a change from the initial list, so the clear below has something to undo.
        assertTrue(host.settleUntil { titles(host).isNotEmpty() && titles(host) != initial })
        host.view("clear_button").performClick()
        host.settle(300)
        assertEquals("", (host.view("auto_text") as AutoCompleteTextView).text.toString())
        // Clearing restores exactly the initial titles, in the same order.
        assertEquals(initial, titles(host))
    }

    @Test
    fun theVoiceButtonSearchesForWhatTheRecogniserHeard() {
        val host = Host()
        val search = openSearch(host)
        host.view("button_search").performClick()
        // Robolectric records the started intent instead of launching a recogniser, so the request
        // can be checked and answered.
        val asked = shadowOf(search).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)

        val heard = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("ballon", "balloon"))
        // Answers as the recogniser would, with two candidates; only the first, ballon, ends up in
        // the field.
        shadowOf(search).receiveResult(asked.intent, Activity.RESULT_OK, heard)
        assertEquals("ballon", (host.view("auto_text") as AutoCompleteTextView).text.toString())
        assertTrue(host.settleUntil { titles(host) == listOf("Ballonnen Knallen") })
    }

    @Test
    fun theSearchStateIsLoadingWhileRunningAndNoResultsWhenEmptyOrFailed() {
        val results = MutableLiveData<NetWorkResult<List<Content>>>()
        // Every call on the proxy is answered by method name: search gets the test's LiveData,
        // anything else a fresh empty one.
        val content = fake<ContentRepository> { name, _ ->
            when (name) {
                "search" -> results
                else -> MutableLiveData<Any>()
            }
        }
        val profiles = fake<ProfileRepository> { _, _ -> MutableLiveData<Any>() }
        val viewModel = SearchViewModel(content, profiles)
        var state: SearchState? = null
        // observeForever keeps the LiveData active without a lifecycle, and state always holds the
        // latest emission.
        viewModel.searchState.observeForever { state = it }
        val item = Content("game", 0L, "Ballonnen Knallen", data = ContentData.HtmlGame(url = "games/game.html"))

        // A query is set first so the view model reads search results for it.
        viewModel.updateSearchQuery("kat")
        // A loading result that already carries items shows them with loading set and no-results
        // clear.
        results.value = NetWorkResult.loading(listOf(item))
        assertEquals(listOf(true, false, listOf(item)), state!!.let { listOf(it.loading, it.noResults, it.items) })
        results.value = NetWorkResult.success(listOf(item))
        assertEquals(listOf(false, false), state!!.let { listOf(it.loading, it.noResults) })
        results.value = NetWorkResult.success(emptyList())
        assertEquals(listOf(false, true), state!!.let { listOf(it.loading, it.noResults) })
        // An error with an empty list sets no-results, the same as an empty success.
        results.value = NetWorkResult.error(Exception("offline"), emptyList())
        assertEquals("an error reads as no results", listOf(false, true), state!!.let { listOf(it.loading, it.noResults) })

        // A blank query clears the items and both flags.
        viewModel.updateSearchQuery("  ")
        assertEquals("a blank query is neither loading nor empty", listOf(false, false, emptyList<Content>()),
            state!!.let { listOf(it.loading, it.noResults, it.items) })
    }

    /**
     * Proxy works only when T is an interface; every call goes to answer with the method name and
     * its arguments, which are null when the method takes none.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>?) -> LiveData<*>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T
}
