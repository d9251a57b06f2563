/*
 * Forwards player setup, source setup and ad-description requests to a single shared
 * VideoAdProvider. It starts as the no-op provider and is replaced through assignProvider or the
 * public provider property.
 */
package com.valsafen.android.internal.videoads

import be.zaltator.player.core.Ad
import be.zaltator.player.video.VideoAdProvider
import be.zaltator.player.video.model.VideoConfiguration
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.internal.playback.PlayerEvent3

object VideoAdFacade {
    /**
     * Each call uses whichever provider is set at that moment; replacing it does not re-run
     * earlier configuration.
     */
    var provider: VideoAdProvider = NoOpVideoAdProvider()

    fun configurePlayer(theo: ValsaFenView) {
        provider.configurePlayer(theo)
    }

    fun configureSource(ads: Ads, config: VideoConfiguration, dispatcher: (PlayerEvent3) -> Unit) {
        provider.configureSource(ads, config, dispatcher)
    }

    /**
     * Yields null while the no-op provider is installed.
     */
    final fun provideAdDescription(ad: Ad?): AdDescription? {
        return provider.provide(ad)
    }

    fun assignProvider(provider: VideoAdProvider) {
        this.provider = provider
    }
}
