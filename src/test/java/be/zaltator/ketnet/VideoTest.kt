/*
 * Drives Home's tiles into VideoMediazoneActivity. A video tile and a live tile must each give the
 * SDK player one source built from StandInServer.baseUrl and the item's asset id or alias. Each
 * must end in LicenseException.INVALID_SOURCE_ERROR with the error panel shown, and its close
 * button must return Home. The video item must also be recorded in the profile's seen list. The
 * second test checks that the suggestion list leaves out the open item and that the like button
 * toggles the item in and out of the active profile's favourites.
 */
package be.zaltator.ketnet

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.ui.flows.home.HomeActivity
import be.zaltator.ketnet.ui.flows.video.VideoMediazoneActivity
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.internal.license2.LicenseException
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class VideoTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    /**
     * Reads the active profile afresh on each call, blocking on the suspend call, so every
     * settleUntil check sees the stored state. It returns null when there is no active profile.
     */
    private fun profile() = runBlocking { GlobalContext.get().get<ProfileRepository>().getCurrentActiveProfile() }

    /**
     * Searches the view tree depth-first and returns the first ValsaFenView found, or null when a
     * branch holds none.
     */
    private fun sdkView(v: View): ValsaFenView? = when (v) {
        is ValsaFenView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { sdkView(v.getChildAt(it)) }
        else -> null
    }

    /** Opens Home's tile that matches [kind] and waits for the video screen. */
    private fun openTile(host: Host, kind: (ContentData?) -> Boolean): Content =
        host.tapTile(kind).also { assertTrue("the video screen opens", host.settleUntil { host.top() is VideoMediazoneActivity }) }

    /** The item's media reference reaches the SDK as a stand-in stream, which the licence refuses: the error panel shows. */
    private fun playsUntilTheLicenceRefuses(host: Host, ref: String) {
        assertTrue("the error panel shows", host.settleUntil(15000) { host.view("error").visibility == View.VISIBLE })
        val player = sdkView(host.view("video_frame"))!!.player
        // single() fails unless the player was given exactly one source.
        val src = player.source!!.sources.single().src
        // For an asset id "abc", the expected source is baseUrl followed by
        // "media/stream/abc.m3u8".
        assertEquals("the media info of the item came from the stand-in", StandInServer.baseUrl + "media/stream/$ref.m3u8", src)
        assertEquals("the SDK refused the source by licence", LicenseException.INVALID_SOURCE_ERROR, player.error)
    }

    @Test
    fun aVideoTileAndALiveTileOpenTheVideoScreenWhereTheLicenceRefusalShowsTheErrorPanelWhoseCloseLeaves() {
        val host = Host()
        host.openHome()
        host.view("go_to_app_btn").performClick()

        val video = openTile(host) { it is ContentData.MediazoneVideo }
        playsUntilTheLicenceRefuses(host, (video.data as ContentData.MediazoneVideo).mediazoneAssetId)
        // The seen mark is checked after the refusal, so recording an item as seen must not depend
        // on playback succeeding.
        assertTrue("the item is marked seen", host.settleUntil { video.id in profile()?.seen.orEmpty() })
        host.view("button_error_close").performClick()
        assertTrue("close returns Home", host.settleUntil { host.top() is HomeActivity })

        // The same host carries on from the Home screen that the close returned to, so the live
        // tile is tapped there.
        val live = openTile(host) { it is ContentData.MediaZoneLiveStream }
        playsUntilTheLicenceRefuses(host, (live.data as ContentData.MediaZoneLiveStream).alias)
        host.view("button_error_close").performClick()
        assertTrue("close returns Home", host.settleUntil { host.top() is HomeActivity })
    }

    @Test
    fun theLikeButtonAddsAndRemovesTheItemFromFavouritesAndSuggestionsLeaveOutTheItem() {
        val host = Host()
        host.openHome()
        host.view("go_to_app_btn").performClick()
        val video = openTile(host) { it is ContentData.MediazoneVideo }

        val suggestions = host.view("suggestion_list") as RecyclerView
        // The adapter may be null or empty until the suggestions load, and both cases count as 0
        // here.
        assertTrue("suggestions arrive", host.settleUntil { (suggestions.adapter?.itemCount ?: 0) > 0 })
        val adapter = suggestions.adapter as com.valsafen.android.internal.avatar.ContentAdapter
        val ids = adapter.contents.map { it.id }
        // The message lists the suggested ids, so a failure shows what came back.
        assertTrue("the current item is not suggested: $ids", video.id !in ids)

        val like = host.view("button_like")
        assertTrue("not liked yet", !like.isSelected && video.id !in profile()?.favourites.orEmpty())
        like.performClick()
        // Both the button's selected state and the stored favourites must change, and they are
        // polled together until both hold.
        assertTrue("liking adds it to the profile's favourites", host.settleUntil { like.isSelected && video.id in profile()?.favourites.orEmpty() })
        like.performClick()
        assertTrue("unliking removes it", host.settleUntil { !like.isSelected && video.id !in profile()?.favourites.orEmpty() })
    }
}
