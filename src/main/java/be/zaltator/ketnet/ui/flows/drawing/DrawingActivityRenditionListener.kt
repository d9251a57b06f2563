/*
 * Function adapter: when a photo rendition is picked, its URL set is passed to the drawing
 * activity's view model as the stamp.
 */
package be.zaltator.ketnet.ui.flows.drawing

import be.zaltator.ketnet.data.model.PhotoRenditionUrls

class DrawingActivityRenditionListener(private val activity: DrawingActivity) : Function1<PhotoRenditionUrls, Unit> {
    fun onRenditionSelected(urls: PhotoRenditionUrls) {
        activity.viewModel.setStamp(urls)
    }

    override fun invoke(p1: PhotoRenditionUrls) {
        onRenditionSelected(p1)
    }
}
