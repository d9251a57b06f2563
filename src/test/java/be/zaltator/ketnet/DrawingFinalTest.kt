/*
 * Checks the finished-drawing screen by first building what the drawing screen leaves on "done":
 * an active drawing saved through ContentRepository and a merged bitmap written to the cache. It
 * then launches DrawingFinalActivity with the returned id and the file's URI, and waits for the
 * image to appear. Next it toggles the like button, checking both the binding's favourite flag and
 * the active profile's favourites. Finally it expects back to empty the activity stack.
 */
package be.zaltator.ketnet

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import be.zaltator.ketnet.data.model.Drawing
import be.zaltator.ketnet.data.model.DrawingData
import be.zaltator.ketnet.data.model.PhotoRenditionUrls
import be.zaltator.ketnet.data.model.saveFinalImageToCache
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.ui.flows.drawing.DrawingFinalActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingFinalTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    @After fun stop() { stopKoin() }

    @Test
    fun theFinishedDrawingShowsItsImageCanBeLikedAndUnlikedAndGoesBack() {
        val app = RuntimeEnvironment.getApplication()
        val host = Host()
        // What "done" on the drawing screen leaves: the active drawing and the merged image.
        val page = Drawing("draw-final", "Kasteel", "#ffffff", PhotoRenditionUrls(null, null, null, null), listOf("#000000"), emptyList())
        // saveActiveDrawing returns the id it stored; the !! asserts that the id is not null.
        val id = runBlocking {
            GlobalContext.get().get<ContentRepository>().saveActiveDrawing(page, DrawingData(1L, 1L, "", emptyList()))
        }!!
        // A solid red 320x200 bitmap, so the loaded drawable must report a positive intrinsic
        // width.
        val image = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val uri = Uri.fromFile(saveFinalImageToCache(app, image))

        host.launch(DrawingFinalActivity.createIntent(app, id, uri))
        val final = host.top() as DrawingFinalActivity
        // A missing drawable maps to -1, so the loop waits until an image with a real width is
        // attached to the frame.
        assertTrue("the image shows in the frame", host.settleUntil { (final.binding.pictureImage.drawable?.intrinsicWidth ?: -1) > 0 })

        val profiles = GlobalContext.get().get<ProfileRepository>()
        fun favourites() = runBlocking { profiles.getCurrentActiveProfile() }?.favourites.orEmpty()
        // The like needs an active profile to write to, so the test waits for one before clicking.
        assertTrue(host.settleUntil { runBlocking { profiles.getCurrentActiveProfile() } != null })
        host.view("button_like").performClick()
        // The favourite is stored as "drawing_app" followed by the drawing id, and the binding
        // flag must flip to true with it.
        assertTrue("liked", host.settleUntil { final.binding.favourite == true && favourites().contains("drawing_app$id") })
        host.view("button_like").performClick()
        assertTrue("unliked", host.settleUntil { final.binding.favourite == false && !favourites().contains("drawing_app$id") })

        host.view("button_back").performClick()
        // Back closes the only activity this test launched, which leaves the stack empty.
        assertTrue(host.settleUntil { host.stack.isEmpty() })
    }
}
