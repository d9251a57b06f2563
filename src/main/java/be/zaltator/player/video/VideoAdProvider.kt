/*
 * Declares the contract for supplying ads to the player: mapping an optional Ad to an
 * AdDescription, and setting up the player view and the ad source.
 */
package be.zaltator.player.video

import be.zaltator.player.core.Ad
import be.zaltator.player.video.model.VideoConfiguration
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.internal.playback.PlayerEvent3

interface VideoAdProvider {

    fun provide(ad: Ad?): AdDescription?
    fun configurePlayer(theo: ValsaFenView)
    /**
     * dispatcher lets the implementation report PlayerEvent3 values back to the caller while
     * configuring the source.
     */
    fun configureSource(ads: Ads, config: VideoConfiguration, dispatcher: (eventType: PlayerEvent3) -> Unit)
}
