/*
 * A playback control bar that inflates its layout and holds the play/pause button, seek bar, time
 * text, live label and lock button. Callers push state into it: a play-state string or a
 * PlaybackEvent chooses the play or pause icon, and updateProgress switches between a live label
 * and a seek bar with minute and second text. setSeekListener forwards only seek-bar changes made
 * by the user. Apart from a cache of views found by id, it keeps no state beyond what its views
 * hold.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import be.zaltator.ketnet.ketnetjr.R

import com.valsafen.android.internal.playback.PlaybackEvent

class PlayerControlsView : ConstraintLayout {
    private lateinit var playPauseButton: ImageButton
    private lateinit var playbackProgress: SeekBar
    private lateinit var progressText: TextView
    private lateinit var liveLabel: BounceImageView
    private lateinit var lockButton : ImageButton
    private val viewCache = mutableMapOf<Int, View>()

    constructor (context: Context): super(context) {
        setupViews()
    }
    constructor (context: Context, attrs: AttributeSet?): super(context, attrs) {
        setupViews()
    }
    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        setupViews()
    }

    /**
     * Every id must exist in view_player_controls; the !! makes a missing one throw during
     * construction.
     */
    private fun setupViews() {
        LayoutInflater.from(context).inflate(R.layout.view_player_controls, this, true)
        playPauseButton = findViewById(R.id.play_pause_button)!!
        playbackProgress = findViewById(R.id.playback_progress)!!
        progressText = findViewById(R.id.progress_text)!!
        liveLabel = findViewById(R.id.live_label)!!
        lockButton = findViewById(R.id.lock_button)!!
    }

    /**
     * Only user changes reach the callback, so progress set in code by updateProgress does not
     * call it.
     */
    class SeekListener (val callback: (Int) -> Unit) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                callback(progress)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) { }
        override fun onStopTrackingTouch(seekBar: SeekBar?) { }

    }

    fun clearCache() {
        viewCache.clear()
    }

    fun getCachedView (id: Int): View? {
        val cachedView = viewCache[id]
        return if (cachedView == null) {
            val view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
            view
        } else {
            cachedView
        }
    }

    /**
     * Any string other than "play" shows the play icon.
     */
    fun setPlayState (state: String) {
        if (state == "play") {
            playPauseButton.setImageResource(R.drawable.ic_player_pause)
        } else {
            playPauseButton.setImageResource(R.drawable.ic_player_play)
        }
    }

    fun setSeekListener (callback: (Int) -> Unit) {
        playbackProgress.setOnSeekBarChangeListener(SeekListener(callback))
    }

    fun setOnPlayPauseClickListener(listener: OnClickListener) {
        playPauseButton.setOnClickListener(listener)
    }
    fun updatePlaybackState (state: PlaybackEvent) {
        // Stopped, paused, closed, ended and idle show the play icon, while loaded, reset,
        // buffering and playing show pause. Because this when is an expression with no else, it
        // has to cover every PlaybackEvent case to compile.
        val resource = when (state) {
            is PlaybackEvent.Pause,
            is PlaybackEvent.Stop,
            is PlaybackEvent.Closed,
            is PlaybackEvent.Ended,
            PlaybackEvent.Idle -> R.drawable.ic_player_play
            is PlaybackEvent.Loaded,
            PlaybackEvent.Reset,
            is PlaybackEvent.Buffering,
            is PlaybackEvent.Play -> R.drawable.ic_player_pause
        }
        playPauseButton.setImageResource(resource)
    }
    fun updateProgress (isLiveStream: Boolean, currentProgress: Double, duration: Double) {
        // Live streams hide the seek bar and time text and leave their values unchanged.
        if (isLiveStream) {
            playbackProgress.visibility = View.GONE
            progressText.visibility = View.GONE
            liveLabel.visibility = View.VISIBLE
        } else {
            playbackProgress.visibility = View.VISIBLE
            progressText.visibility = View.VISIBLE
            liveLabel.visibility = View.GONE

            // Both doubles are truncated to whole seconds.
            playbackProgress.progress = currentProgress.toInt()
            playbackProgress.max = duration.toInt()
            // Integer division splits the seconds into minutes and seconds: a progress of 125
            // gives 2 and 5, and a max of 3600 gives 60 and 0.
            val progressMinutes = playbackProgress.progress / 60
            val progressSeconds = playbackProgress.progress % 60
            val durationMinutes = playbackProgress.max / 60
            val durationSeconds = playbackProgress.max % 60
            // The cast throws if the view under progress_text is not a KetnetFontTextView.
            val progressTextView: KetnetFontTextView = getCachedView(R.id.progress_text) as KetnetFontTextView
            // player_timed receives progress minutes and seconds, then duration minutes and
            // seconds, in that order.
            progressTextView.text = resources.getString(
                R.string.player_timed,
                progressMinutes,
                progressSeconds,
                durationMinutes,
                durationSeconds
            )
        }
    }
}
