package be.zaltator.ketnet.ui.flows.drawing

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import com.valsafen.android.internal.q8.j

class DrawingFinalImageTarget(private val activity: DrawingFinalActivity,
                              view: AppCompatImageView) : j<Drawable>(view) {
    override fun k(resource: Drawable?) {
        // Nothing is kept on the activity. A null resource clears the image. binding.a is the view
        // passed in by loadPreviewImage.
        activity.binding.a.setImageDrawable(resource)
    }
}
