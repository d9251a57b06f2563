package be.zaltator.player.core

import android.content.pm.ActivityInfo
import android.os.Parcelable
import com.valsafen.android.internal.playback.FullscreenUiMode
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so UiConfiguration() turns on all boolean flags except
 * customChromecastModal and fullscreenOrientationCoupling; fullscreenActivityOrientation takes an
 * ActivityInfo SCREEN_ORIENTATION_* value.
 */
@Parcelize
data class UiConfiguration(
    val enabled: FullscreenUiMode = FullscreenUiMode.Enabled,
    val allowFullscreen: Boolean = true,
    val showPipButton: Boolean = true,
    val showVideoTitleInline: Boolean = true,
    val showVideoTitleFullscreen: Boolean = true,
    val seekForward: Double = 15.0,
    val seekBackward: Double = 15.0,
    val customChromecastModal: Boolean = false,
    //Exit fullscreen when video is at end
    val exitFullscreenOnEnd: Boolean = true,
    val fullscreenOrientationCoupling: Boolean = false,
    //Orientation of the activity when the player is in fullscreen
    val fullscreenActivityOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
) : Parcelable
