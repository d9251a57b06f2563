package com.valsafen.android.internal.r6

/**
 * The pages of the parent settings, in tab order (SettingsTabHeader positions 0 to 3).
 */
enum class SettingsPage {
    TIMER,
    PROFILES,
    INFORMATION,
    SETTINGS,
}
