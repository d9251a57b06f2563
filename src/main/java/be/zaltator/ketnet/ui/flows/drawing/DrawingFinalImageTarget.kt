package be.zaltator.ketnet.ui.flows.drawing

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.target.ImageViewTarget

class DrawingFinalImageTarget(private val activity: DrawingFinalActivity,
                              view: AppCompatImageView) : ImageViewTarget<Drawable>(view) {
    override fun setResource(resource: Drawable?) {
        // Nothing is kept on the activity. A null resource clears the image. binding.background is
        // the view passed in by loadPreviewImage.
        activity.binding.background.setImageDrawable(resource)
    }
}
