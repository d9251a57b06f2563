/*
 * Stamp tool wrapping one set of rendition urls, with value equality on them.
 */
package com.valsafen.android.internal.drawing

import be.zaltator.ketnet.data.model.PhotoRenditionUrls
import be.zaltator.ketnet.ui.flows.drawing.DrawingTool

data class Stamp(
    val urls: PhotoRenditionUrls
) : DrawingTool
