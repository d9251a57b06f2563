/*
 * Holds a shared scale factor just below full size for views.
 */
package com.valsafen.android.internal.views

object AnimationConstants {
    const val SCALE_SMALL = 0.95f
}
