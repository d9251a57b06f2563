/*
 * Lists three ways playback can be presented; toString returns each constant's own name.
 */
package com.valsafen.android.internal.playback

enum class PresentationMode2 {
    Inline, FullScreen, PiP;

    override fun toString(): String {
        return when (this) {
            Inline -> "Inline"
            FullScreen -> "FullScreen"
            PiP -> "PiP"
        }
    }
}
