/*
 * Holds the drawing controls' chosen tool, per-tool settings, and the available color ids and
 * stamp options. currentStamp alone may be null.
 */
package com.valsafen.android.internal.drawing

import be.zaltator.ketnet.data.model.PhotoRenditionUrls
import be.zaltator.ketnet.ui.flows.drawing.DrawingTool

data class DrawingControlsState(
    val selectedTool: DrawingTool,

    val currentPencil: Pencil,
    val currentMarker: Marker,
    val currentStamp: Stamp?,

    val colors: List<String>,
    val stamps: List<PhotoRenditionUrls>,
)
