/*
 * Plays a bundled raw video on entry, then shows the parental lock view once playback ends or
 * fails. onCreate inflates the layout, hides the lock view and calls setupPlayer, which builds an
 * ExoPlayer over the raw resource and attaches a listener. Both the end of the video and a
 * playback error go through releasePlayer, which saves the playback state, frees the player and
 * reveals the lock. A parental unlock unlocks the timer and closes the screen with a slide-out,
 * while system back ends the whole process.
 */
package be.zaltator.ketnet.ui.flows.parental

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import be.zaltator.ketnet.ketnetjr.R as KetnetR
import be.zaltator.ketnet.domain.service.KetnetTimer
import be.zaltator.ketnet.ketnetjr.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valsafen.android.internal.util3.putOverlayBitmap
import com.valsafen.android.internal.activity2.ParentalLockActivity
import com.valsafen.android.internal.databinding.TimerLockActivityBinding
import kotlin.system.exitProcess
import org.koin.android.ext.android.inject

/**
 * Screen that plays the timer video and afterwards shows the parental lock to unlock the timer.
 */
internal class TimerLockActivity : ParentalLockActivity(false, false), ParentalLockCallback {

    companion object {

        /**
         * The extras come from a fresh Bundle passed through the calling activity's
         * putOverlayBitmap, so the intent carries whatever that call stores.
         */
        fun createIntent(activity: Activity, context: Context): Intent {
            return Intent(context, TimerLockActivity::class.java).apply {
                putExtras(activity.putOverlayBitmap(Bundle()))
            }
        }
    }


    /**
     * View binding instance.
     */
    private lateinit var binding: TimerLockActivityBinding

    /**
     * Parental lock, shown once the video has stopped.
     */
    private lateinit var parentalLockFragment: View
    /**
     * Null before setupPlayer and after releasePlayer or onDestroy; every use goes through safe
     * calls, so steps on a released player are skipped.
     */
    private var player: SimpleExoPlayer? = null

    private val videoUri: Uri = RawResourceDataSource.buildRawResourceUri(R.raw.timer)

    /**
     * releasePlayer saves these three values and setupPlayer applies them, so a first run starts
     * auto-playing at window 0, position 0.
     */
    private var playWhenReady = true
    private var windowIndex = 0
    private var position = 0L

    fun setupPlayer() {
        val rawDataSource = RawResourceDataSource(this)
        rawDataSource.open(DataSpec(videoUri))
        val factory: DataSource.Factory = DataSource.Factory { rawDataSource }
        // RawResourceDataSource sets its uri in open and clears it in close, so the uri has to be
        // read between those two calls.
        val mediaSource: ProgressiveMediaSource = ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(rawDataSource.uri!!))
        rawDataSource.close()

        val renderersFactory = DefaultRenderersFactory(this)
        val trackSelector = DefaultTrackSelector(this)
        val exoPlayerBuilder = SimpleExoPlayer.Builder(this, renderersFactory)
        exoPlayerBuilder.setTrackSelector(trackSelector)
        player = exoPlayerBuilder.build()
        this.player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Only the ended state releases the player; buffering and ready states leave the
                // video running.
                if (playbackState == Player.STATE_ENDED) {
                    releasePlayer()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // Report the cause and fall back to the parental lock
                error.cause?.let {
                    FirebaseCrashlytics.getInstance().recordException(it)
                }

                releasePlayer()
            }
        })

        // Inside apply a bare player means the PlayerView property, so the activity's field needs
        // the labelled this; the !! throws if the layout has no lock_video view.
        val playerView = findViewById<PlayerView>(KetnetR.id.lock_video)!!.apply {
            player = this@TimerLockActivity.player
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            setShutterBackgroundColor(Color.TRANSPARENT)
            useController = false
        }

        this.player?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        // The play flag and seek target are set before prepare, so once the media is ready
        // playback starts at the saved position.
        this.player?.playWhenReady = playWhenReady
        this.player?.seekTo(windowIndex, position)
        this.player?.prepare(mediaSource)
    }

    private fun releasePlayer() {
        // Each Elvis fallback keeps the stored value when the player is already null, for example
        // when release runs a second time.
        position = player?.currentPosition ?: position
        windowIndex = player?.currentWindowIndex ?: windowIndex
        playWhenReady = player?.playWhenReady ?: playWhenReady
        player?.release()
        player = null
        // The lock view is revealed on both the ended path and the error path, so the user always
        // reaches the lock.
        showParentalLockFragment()
    }

    private fun showParentalLockFragment() {
        parentalLockFragment.visibility = View.VISIBLE
    }

    override fun onParentalUnlock() {
        // This is the only exit that unlocks the timer; the other parental callbacks do nothing.
        timer.unlockTimer()
        finishWithSlideOut()
    }

    override fun onParentalBack() = Unit

    override fun onParentalUnlockAsked() = Unit

    override fun onParentalLock() = Unit

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // After finish the process exits with status 1, so back leaves the app entirely instead of
        // returning to an earlier screen.
        exitProcess(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_timer_lock)

        parentalLockFragment = findViewById(R.id.parental_lock_fragment)!!
        // The lock view stays hidden until releasePlayer shows it.
        parentalLockFragment.visibility = View.GONE

        setupPlayer()
    }

    override fun onDestroy() {
        // Releases directly rather than through releasePlayer, so destroying the screen neither
        // saves the playback state nor touches the lock view.
        player?.release()
        player = null
        super.onDestroy()
    }
}
