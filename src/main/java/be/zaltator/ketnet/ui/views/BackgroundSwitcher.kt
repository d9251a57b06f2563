/*
 * Crossfades between background images picked by key. showBackground looks the key up in
 * backgrounds and posts a Glide load of that URI into the hidden child. Once the image is ready,
 * ShowNextListener calls showNext, which swaps the two children with the fade animations set in
 * init. The load is skipped if the view is detached when the posted task runs, and a failed load
 * leaves the current child on screen.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ViewSwitcher
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException

class BackgroundSwitcher(context: Context, attr: AttributeSet) : ViewSwitcher(context, attr) {
    /**
     * While this is null or lacks the key, showBackground returns without loading anything.
     */
    var backgrounds: Map<String, Uri>? = null
    private var attached = false

    init {
        inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
    }

    fun showBackground(backgroundId: String) {
        val uri = backgrounds?.get(backgroundId) ?: return
        // The load is posted; width and height are read when it runs.
        post {
            if (attached) {
                // Every child must be an ImageView, or this cast throws.
                val imageView = nextView as ImageView
                // Decodes the image at this view's size and keeps the source data in Glide's disk
                // cache.
                Glide.with(imageView).load(uri).apply(RequestOptions().override(width, height)).diskCacheStrategy(DiskCacheStrategy.DATA).listener(ShowNextListener(this)).into(imageView)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    /**
     * Listens for a background being loaded, then calls [BackgroundSwitcher.showNext]
     */
    class ShowNextListener(private val switcher: BackgroundSwitcher) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
            switcher.showNext()
            // Returning false lets Glide still set the drawable into the ImageView after the
            // children are switched.
            return false
        }
    }
}
