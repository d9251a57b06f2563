/*
 * Base activity that keeps the window in immersive full-screen mode, requests a landscape
 * orientation and plays sounds when a screen opens or closes. onCreate applies the orientation and
 * system UI flags before calling the superclass, then registers a listener that hides the bars
 * again whenever they reappear. Subclasses can turn off either sound through the constructor
 * flags.
 */
package com.valsafen.android.internal.ui

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import androidx.appcompat.app.AppCompatActivity
import be.zaltator.ketnet.ketnetjr.R
import com.valsafen.android.internal.ketnetjr.SoundPlayer
import org.koin.android.ext.android.getKoin

/**
 * A FragmentActivity implementation (AppCompatActivity) with built in custom screen transition animation
 */
@SuppressLint("Registered")
open class ScreenTransitionActivity(
    val playOpenSound: Boolean = true,
    val playCloseSound: Boolean = true,
) : AppCompatActivity() {

    /**
     * Resolved from Koin on first access and then cached, and the synchronized lazy makes that
     * lookup happen once even across threads.
     */
    val analytics: SoundPlayer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<SoundPlayer>(SoundPlayer::class, null, null) }

    fun finishWithSlideOut() {
        // finish() runs first, then overridePendingTransition sets no enter animation (0) and a
        // slide out to the right as the exit.
        finish()
        overridePendingTransition(0, R.anim.slide_out_right)
    }

    open fun applyOrientation() {
        // An IllegalStateException from the resource lookups or the orientation request is printed
        // and swallowed, so callers continue.
        try {
            val isTabletDevice = resources.getBoolean(R.bool.isTablet)
            val orientation = if (!isTabletDevice && resources.getBoolean(R.bool.isAlwaysLandscape))
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            requestedOrientation = orientation
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun installUiVisibilityListener() {
        val decorView = window.decorView
        // Hiding the bars on every visibility change stops them from staying visible after the
        // user brings them in.
        decorView.setOnSystemUiVisibilityChangeListener(View.OnSystemUiVisibilityChangeListener {
            hideSystemUi()
        })
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        applyOrientation()
        hideSystemUi()
        super.onCreate(savedInstanceState)

        // A null bundle means a fresh start rather than a recreation, so the open sound does not
        // repeat after a configuration change.
        if (savedInstanceState == null && playOpenSound) {
            analytics.playSound(SoundPlayer.SoundEffect.SCREEN_OPEN)
        }

        installUiVisibilityListener()
    }

    public override fun onDestroy() {
        super.onDestroy()

        // play close sound only if activity is finishing
        if (isFinishing && playCloseSound) {
            analytics.playSound(SoundPlayer.SoundEffect.SCREEN_CLOSE)
        }
    }

    public override fun onStop() {
        super.onStop()
        applyOrientation()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus comes back after dialogs or other windows, which can clear the full-screen flags,
        // so they are set again here.
        if (hasFocus) {
            hideSystemUi()
        }
    }

    /*Applies always the full screen mode*/
    fun hideSystemUi() {
        /* Enables hidden navbar and hidden system services bar and keeps it hidden. **/
        window.decorView.systemUiVisibility = (SYSTEM_UI_FLAG_LAYOUT_STABLE
                or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or SYSTEM_UI_FLAG_FULLSCREEN
                or SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}
