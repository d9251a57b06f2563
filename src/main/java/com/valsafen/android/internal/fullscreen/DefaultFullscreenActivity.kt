package com.valsafen.android.internal.fullscreen

/**
 * The fullscreen activity VrtVideoPlayer sets by default: BaseFullscreenActivity as it is.
 */
class DefaultFullscreenActivity : BaseFullscreenActivity()
