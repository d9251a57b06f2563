/*
 * Marker tool carrying its color as a string, compared by value.
 */
package com.valsafen.android.internal.drawing

import be.zaltator.ketnet.ui.flows.drawing.DrawingTool

data class Marker(
    val color: String
) : DrawingTool
