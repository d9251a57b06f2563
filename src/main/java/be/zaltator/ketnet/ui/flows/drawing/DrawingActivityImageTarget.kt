package be.zaltator.ketnet.ui.flows.drawing

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.target.ImageViewTarget

// Keeps the loaded bitmap on the activity and shows it in the binding's image view.
class DrawingActivityImageTarget(private val activity: DrawingActivity,
                                 view: AppCompatImageView) : ImageViewTarget<Bitmap>(view) {
    override fun setResource(resource: Bitmap?) {
        // The bitmap is stored on the activity before it is shown. A null resource clears both the
        // stored bitmap and the image.
        activity.backgroundBitmap = resource
        activity.binding.background.setImageBitmap(resource)
    }
}
