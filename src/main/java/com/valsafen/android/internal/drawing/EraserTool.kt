/*
 * Eraser drawing tool with no settings, kept as one shared instance.
 */
package com.valsafen.android.internal.drawing

import be.zaltator.ketnet.ui.flows.drawing.DrawingTool

object EraserTool : DrawingTool
