package be.zaltator.ketnet.ui.flows.drawing

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import com.valsafen.android.internal.q8.j

// Keeps the loaded bitmap on the activity and shows it in the binding's image view.
class DrawingActivityImageTarget(private val activity: DrawingActivity,
                                 view: AppCompatImageView) : j<Bitmap>(view) {
    override fun k(resource: Bitmap?) {
        // The bitmap is stored on the activity before it is shown. A null resource clears both the
        // stored bitmap and the image.
        activity.backgroundBitmap = resource
        activity.binding.a.setImageBitmap(resource)
    }
}
