package com.valsafen.android.internal.crossfade

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory
import com.valsafen.android.internal.v7.DataSource

/**
 * Glide transition factory that can skip animation for drawables served from the memory cache.
 */
class CrossFadeFactory private constructor(
    val durationMillis: Int,
    val crossFadeEnabled: Boolean,
    val enableCacheAnimation: Boolean
) : TransitionFactory<Drawable?> {

    private var transition: DrawableCrossFadeTransition? = null

    val crossFade: DrawableCrossFadeTransition
        /**
         * Returns the cross fade transition which will be applied by default
         */
        get() {
            // Built on first access and reused by every later build() call. Nothing guards this
            // against concurrent first access.
            val current = transition ?: DrawableCrossFadeTransition(durationMillis, crossFadeEnabled)
            transition = current
            return current
        }

    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable?> {
        // Return no transition for memory cache if animation should be disabled then return crossfade transition
        return if (dataSource == DataSource.MEMORY_CACHE && !enableCacheAnimation) {
            NoTransition.get()
        }
        else crossFade
    }

    /**
     * Builder to instantiate a CrossFadeFactory with custom values
     */
    class Builder
    /**
     * Constructor for the crossfade factory builder
     *
     * @param durationMillis default value should be 300 ms
     */ @JvmOverloads constructor(private val durationMillis: Int = DEFAULT_DURATION_MILLIS) {

        // Both flags start false, so by default memory-cache loads get NoTransition.
        private var crossFadeEnabled = false
        private var enableCacheAnimation = false

        // Values are copied when build() runs. Setter calls made afterwards do not change
        // factories already built.
        fun build(): CrossFadeFactory {
            return CrossFadeFactory(durationMillis, crossFadeEnabled, enableCacheAnimation)
        }

        fun setCrossFadeEnabled(crossFadeEnabled: Boolean): Builder {
            this.crossFadeEnabled = crossFadeEnabled
            return this
        }

        fun setEnableCacheAnimation(enableCacheAnimation: Boolean): Builder {
            this.enableCacheAnimation = enableCacheAnimation
            return this
        }

        companion object {
            // Default transition duration for crossfade
            const val DEFAULT_DURATION_MILLIS = 300
        }
    }
}
