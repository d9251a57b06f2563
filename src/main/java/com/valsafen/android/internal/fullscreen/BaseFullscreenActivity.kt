/*
 * Fullscreen activity base that applies the orientation from a VideoConfiguration passed in the
 * intent and keeps the screen on. Views that already have a parent are detached before being added
 * as content.
 */
package com.valsafen.android.internal.fullscreen

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import be.zaltator.player.video.model.VideoConfiguration

import com.valsafen.android.api.fullscreen.FullScreenActivity

abstract class BaseFullscreenActivity : FullScreenActivity() {

    override fun addContentView(view: View?, params: ViewGroup.LayoutParams?) {
        (view?.parent as? ViewGroup)?.run {
            // we need to remove the view from current parent before we can add it
            // to the new one
            view?.let { removeView(it) }
        }
        super.addContentView(view, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoConfiguration().uiConfiguration.also {
            setRequestedOrientation(it.fullscreenActivityOrientation)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Throws when the extra is missing or is not a VideoConfiguration, so onCreate fails for
     * intents launched without it.
     */
    fun videoConfiguration() =
        (intent.extras?.getParcelable("fullscreen_video_config") as? VideoConfiguration)!!

    companion object {
        fun noop() {
        }
    }
}
