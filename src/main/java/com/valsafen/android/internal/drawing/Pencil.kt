/*
 * Pencil tool whose color string is its only state, compared by value.
 */
package com.valsafen.android.internal.drawing

import be.zaltator.ketnet.ui.flows.drawing.DrawingTool

data class Pencil(
  val color: String
) : DrawingTool
