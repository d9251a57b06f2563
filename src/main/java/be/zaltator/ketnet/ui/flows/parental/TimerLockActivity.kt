package be.zaltator.ketnet.ui.flows.parental

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import be.zaltator.ketnet.R as KetnetR
import be.zaltator.ketnet.domain.service.KetnetTimer
import be.zaltator.ketnet.ketnetjr.R
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.k
import com.google.android.exoplayer2.q
import com.google.android.exoplayer2.source.j
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.valsafen.android.internal.util3.h
import com.valsafen.android.internal.activity2.c
import com.valsafen.android.internal.ld.d
import com.valsafen.android.internal.databinding.y
import com.valsafen.android.internal.tb.u
import kotlin.system.exitProcess
import org.koin.android.ext.android.inject

/**
 * Screen that plays the timer video and afterwards shows the parental lock to unlock the timer.
 */
internal class TimerLockActivity : c(false, false), ParentalLockCallback {

    companion object {

        /**
         * The extras come from the calling activity and are copied into the intent.
         */
        fun createIntent(activity: Activity, context: Context): Intent {
            return Intent(context, TimerLockActivity::class.java).apply {
                putExtras(h.f(activity, Bundle()))
            }
        }
    }

    private val timer: KetnetTimer by inject()

    /**
     * View binding instance.
     */
    private lateinit var binding: y

    /**
     * Parental lock, shown once the video has stopped.
     */
    private lateinit var parentalLockFragment: View
    private var player: q? = null

    private val videoUri: Uri = u.buildRawResourceUri(R.raw.timer)

    /**
     * Resume state for the player: start at the beginning and autoplay. Only releasePlayer updates
     * these.
     */
    private var playWhenReady = true
    private var windowIndex = 0
    private var position = 0L

    fun setupPlayer() {
        val rawDataSource = u(this)
        rawDataSource.open(DataSpec(videoUri))
        val factory: DataSource.Factory = DataSource.Factory { rawDataSource }
        val mediaSource: j = j.b(factory).createMediaSource(k.d(rawDataSource.g!!))

        val renderersFactory = DefaultRenderersFactory(this)
        val trackSelector = DefaultTrackSelector(this)
        val exoPlayerBuilder = q.a(this, renderersFactory)
        exoPlayerBuilder.a.o0(trackSelector)
        player = exoPlayerBuilder.b()
        this.player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // When the video finishes, release the player, which also reveals the parental
                // lock.
                if (playbackState == Player.STATE_ENDED) {
                    releasePlayer()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // Report the cause and fall back to the parental lock
                error.cause?.let {
                    d.d().g(it)
                }

                releasePlayer()
            }
        })

        val playerView = findViewById<PlayerView>(KetnetR.id.lock_video).apply {
            player = this@TimerLockActivity.player
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            setShutterBackgroundColor(Color.TRANSPARENT)
            // With no controls shown, the video cannot be paused or skipped from the screen.
            useController = false
        }

        // 2: scale to fit with cropping
        this.player?.setVideoScalingMode(2)
        // Play flag and seek position are set before prepare, so playback starts from the saved
        // window and position.
        this.player?.playWhenReady = playWhenReady
        this.player?.seekTo(windowIndex, position)
        this.player?.prepare(mediaSource)
    }

    /**
     * Saves position, window and play flag before releasing, so a later setupPlayer resumes from
     * them. The lock is shown however playback stopped, whether it ended or failed.
     */
    private fun releasePlayer() {
        position = player?.currentPosition ?: position
        windowIndex = player?.currentWindowIndex ?: windowIndex
        playWhenReady = player?.playWhenReady ?: playWhenReady
        player?.release()
        player = null
        showParentalLockFragment()
    }

    private fun showParentalLockFragment() {
        parentalLockFragment.visibility = View.VISIBLE
    }

    /**
     * The timer is unlocked only here, after the parental lock succeeds.
     */
    override fun onParentalUnlock() {
        timer.unlockTimer()
        g()
    }

    /**
     * Back, unlock-asked and lock events from the parental lock do nothing on this screen.
     */
    override fun onParentalBack() = Unit

    override fun onParentalUnlockAsked() = Unit

    override fun onParentalLock() = Unit

    /**
     * Back does not unlock the timer. The activity finishes and the process exits with status 1.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        exitProcess(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_timer_lock)

        parentalLockFragment = findViewById(R.id.parental_lock_fragment)
        // The lock stays hidden until releasePlayer runs, so the video always plays first.
        parentalLockFragment.visibility = View.GONE

        // Must come after parentalLockFragment is assigned, because an end or error event calls
        // releasePlayer, which reads it.
        setupPlayer()
    }
}
