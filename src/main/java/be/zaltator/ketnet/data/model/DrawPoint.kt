/*
 * Pairs a screen point with a flag marking it intermediate.
 */
package be.zaltator.ketnet.data.model

import android.graphics.PointF

data class DrawPoint(val point: PointF, val isIntermediate: Boolean = false)
