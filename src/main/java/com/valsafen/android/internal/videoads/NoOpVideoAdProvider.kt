/*
 * Implements VideoAdProvider with empty bodies, serving as VideoAdFacade's default so calls work
 * before a real provider is assigned.
 */
package com.valsafen.android.internal.videoads

import be.zaltator.player.core.Ad
import be.zaltator.player.video.VideoAdProvider
import be.zaltator.player.video.model.VideoConfiguration
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.internal.playback.PlayerEvent3

internal class NoOpVideoAdProvider : VideoAdProvider {
    override fun configurePlayer(theo: ValsaFenView) { }

    override fun configureSource(ads: Ads, config: VideoConfiguration, dispatcher: (PlayerEvent3) -> Unit)  { }

    /**
     * Returns null every time, so no ad description is produced.
     */
    override fun provide(ad: Ad?): Nothing? { return null }
}
