/*
 * Plays a bundled video full screen with no controls and tells the hosting activity when it is
 * over, whether playback ends or fails. The host must implement SplashComponent, which onAttach
 * enforces. A player is built in onStart, or in onResume if none exists, and released in onStop.
 * releasePlayer saves position, window index and playWhenReady so the next preparePlayer continues
 * from that point. notifyFinished releases the player before calling the listener.
 */
package be.zaltator.ketnet.ui.flows.splash

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import be.zaltator.ketnet.ketnetjr.R

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SplashFragment : Fragment() {

    private var player: SimpleExoPlayer? = null
    private var windowIndex = 0
    private var playbackPosition = 0L
    private var listener: SplashComponent? = null

    private val videoUri = RawResourceDataSource.buildRawResourceUri(R.raw.splash_avc_1280_800_baseline)
    private var playWhenReady = true

    // -------------------------------------------------------------------------------------------
    // ~ Custom methods
    // -------------------------------------------------------------------------------------------

    private fun preparePlayer() {
        // Opening resolves the raw resource to a URI, which the media item below needs; the source
        // is closed again once the media source is built.
        val rawDataSource = RawResourceDataSource(requireContext()).apply { open(DataSpec(videoUri)) }

        // Every request from the factory gets this same instance.
        val dataSourceFactory = ProgressiveMediaSource.Factory {
            return@Factory rawDataSource
        }

        val mediaSource = dataSourceFactory.createMediaSource(MediaItem.fromUri(rawDataSource.uri!!))
        rawDataSource.close()

        val exoPlayerBuilder: SimpleExoPlayer.Builder =
            SimpleExoPlayer.Builder(requireContext(), DefaultRenderersFactory(requireContext()))
        val trackSelector = DefaultTrackSelector(requireContext())
        exoPlayerBuilder.setTrackSelector(trackSelector)

        player = exoPlayerBuilder.build().apply {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        notifyFinished()
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    // Only the cause is recorded; when it is null nothing is logged, but the
                    // splash still finishes.
                    error.cause?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                    notifyFinished()
                }
            })
        }

        // preparePlayer runs from onStart or onResume, after onCreateView, so requireView has the
        // inflated layout here.
        requireView().findViewById<PlayerView>(R.id.splash_video)!!.apply {
            player = this@SplashFragment.player
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            setShutterBackgroundColor(Color.TRANSPARENT)
            useController = false
        }

        player?.let {
            it.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            it.playWhenReady = playWhenReady
            // Resumes at the saved state; for example, a player released at 1500 ms in window 0
            // restarts at 1500 ms.
            it.seekTo(windowIndex, playbackPosition)
            it.prepare(mediaSource)
        }
    }

    private fun notifyFinished() {
        releasePlayer()
        listener?.onSplashFinished()
    }

    private fun releasePlayer() {
        // The elvis fallbacks keep earlier saved values when the player is already null, so
        // repeated calls do not reset them.
        playbackPosition = player?.currentPosition ?: playbackPosition
        windowIndex = player?.currentWindowIndex ?: windowIndex
        playWhenReady = player?.playWhenReady ?: playWhenReady
        player?.release()
        player = null
    }

    // -------------------------------------------------------------------------------------------
    // ~ Fragment lifecycle methods
    // -------------------------------------------------------------------------------------------

    override fun onPause() {
        super.onPause()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Any failure of the cast is rethrown as ClassCastException carrying the context's
            // string.
            listener = context as SplashComponent
        } catch (e: Exception) {
            throw ClassCastException(context.toString())
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds only when no player exists, such as after notifyFinished released it.
        if (player == null) {
            preparePlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        preparePlayer()
    }

    override fun onStop() {
        super.onStop()
        // Releasing here frees the player's resources while the fragment is not visible; the saved
        // state lets onStart pick up again.
        releasePlayer()
    }

}
