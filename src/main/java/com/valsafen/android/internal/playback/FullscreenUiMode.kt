/*
 * Three fullscreen UI options, as plain constants with no attached values.
 */
package com.valsafen.android.internal.playback

enum class FullscreenUiMode {

    Enabled,

    ShowUiOnlyInFullscreen,

    Disabled
}
