/*
 * Opens the right screen for a tapped content item. openContent switches on the item's data
 * subtype and calls one of four open helpers. Each helper builds an intent with the target
 * activity's newIntent and starts it with a scale-up animation that grows from the tapped view.
 * Mediazone videos and live streams share the same video screen, and any other data subtype opens
 * nothing.
 */
package com.valsafen.android.internal.util3

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.ui.flows.category.CategoryActivity
import be.zaltator.ketnet.ui.flows.drawing.DrawingActivity
import be.zaltator.ketnet.ui.flows.video.VideoMediazoneActivity
import be.zaltator.ketnet.ui.flows.web.WebGameActivity

fun openCollection(
    context: Context, view: View, id: String, data: ContentData.Collection
) {
    // The animation starts at the view's top-left corner and spans its full width and height, so
    // the new screen grows out of the tapped tile.
    val options = makeScaleUpOptions(view)
    ContextCompat.startActivity(context, CategoryActivity.newIntent(context, id, data), options.toBundle())
}

fun openDrawing(context: Context, view: View, drawingId: String) {
    val options = makeScaleUpOptions(view)
    ContextCompat.startActivity(context, DrawingActivity.newIntent(context, drawingId), options.toBundle())
}

fun openWebGame(context: Context, view: View, id: String) {
    val options = makeScaleUpOptions(view)
    ContextCompat.startActivity(context, WebGameActivity.newIntent(context, id), options.toBundle())
}

fun openMediazoneVideo(context: Context, view: View, id: String) {
    val options = makeScaleUpOptions(view)
    ContextCompat.startActivity(context, VideoMediazoneActivity.newIntent(context, id), options.toBundle())
}

fun openContent(
    context: Context, contentItem: Content, source: View
) {
    // Inside each branch contentItem.data is smart-cast to that subtype, which is what lets the
    // Collection and DrawingGame branches read their subtype's members.
    when (contentItem.data) {
        is ContentData.MediazoneVideo -> {
            openMediazoneVideo(context, source, contentItem.id)
        }

        is ContentData.Collection -> {
            openCollection(context, source, contentItem.id, contentItem.data)
        }

        is ContentData.HtmlGame -> {
            openWebGame(context, source, contentItem.id)
        }

        is ContentData.MediaZoneLiveStream -> {
            openMediazoneVideo(context, source, contentItem.id)
        }

        is ContentData.DrawingGame -> {
            // This branch passes the nested drawing's id, not contentItem.id, so DrawingActivity
            // gets the drawing itself rather than the wrapping content item.
            openDrawing(context, source, contentItem.data.drawing.id)
        }

        else -> {}
    }

}
