/*
 * Plays one video or live stream picked by a source id, either in an embedded local player or on a
 * cast device, and offers follow-up suggestions near the end. Content arrives from the view model
 * through getContentItem, onContentLoaded turns it into a configuration, and startPlayback hands
 * that to switchPlayer, which builds a local or cast player depending on whether a remote media
 * client exists. Player and cast events then drive the controls, the suggestion strip and the
 * countdown. The countdown or a suggestion tap calls viewModel.setContent, which restarts the same
 * path. The flags suggestionsEnabled, countdownActive and parentalLocked, and the single handler
 * that holds pending auto-hide callbacks, are shared by all of these steps.
 */
package be.zaltator.ketnet.ui.flows.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.parental.ParentalLockCallback
import be.zaltator.ketnet.ui.util.ItemClickSupport
import be.zaltator.mobile.lib.model.Env
import be.zaltator.player.casting.VrtCastEventHandler
import be.zaltator.player.casting.VrtCastManager
import be.zaltator.player.core.EbaMediaSessionIds
import be.zaltator.player.core.EventHandler
import be.zaltator.player.core.MediaUri
import be.zaltator.player.core.MetaData
import be.zaltator.player.core.VrtPlayerController
import be.zaltator.player.video.VrtVideoPlayer
import be.zaltator.player.video.model.VideoConfiguration
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.valsafen.android.internal.activity2.ParentalLockActivity
import com.valsafen.android.internal.avatar.ContentAdapter
import com.valsafen.android.internal.cast.CastEvent
import com.valsafen.android.internal.playback.MediaItem
import com.valsafen.android.internal.playback.PlayerEvent3
import com.valsafen.android.internal.playback.PlaybackEvent
import com.valsafen.android.internal.databinding.ActivityMediazoneVideoBinding
import com.valsafen.android.internal.contentviewmodel.ContentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.floor

/**
 * Receives parental lock callbacks from ParentalLockActivity and cast events from the cast
 * manager, and its coroutine scope is cancelled in onDestroy.
 */
class VideoMediazoneActivity : ParentalLockActivity(),
    CoroutineScope by MainScope(),
    ParentalLockCallback,
    VrtCastEventHandler {

    private lateinit var binding: ActivityMediazoneVideoBinding
    /**
     * Looked up in onCreate; shown when back is pressed while locked or when an unlock is asked
     * for, and hidden again on unlock or parental back.
     */
    private lateinit var parentalLockFragment: View

    /**
     * The source id comes from the intent extra set by newIntent and is null if the activity is
     * started without it.
     */
    private val viewModel: ContentViewModel by viewModel {
        parametersOf(
            intent.getStringExtra(
                SOURCE_ID_EXTRA_KEY
            )
        )
    }
    /**
     * Set only by onContentLoaded for the two supported data kinds; switchPlayer returns at once
     * while it is still null, and other kinds of content leave the previous value in place.
     */
    private var configuration: MediaItem? = null
    /**
     * Holds only the local player; it stays null while casting, so simulateTap and the teardown in
     * onDestroy and switchPlayer skip it then.
     */
    private var player: VrtVideoPlayer? = null
    private var isLiveStream: Boolean = false
    /**
     * Gates showSuggestions; hideSuggestions clears it, so callers that must keep it set it again
     * afterwards.
     */
    private var suggestionsEnabled: Boolean = false
    /**
     * Set by startPlayback and cleared by resetCountdown; startCountdown does nothing while it is
     * false, so a suggestion tap suppresses the end-of-video countdown.
     */
    private var countdownActive: Boolean = false
    /**
     * Decides whether showControls reveals the controls or the unlock button, and whether back
     * leaves the screen.
     */
    private var parentalLocked: Boolean = false
    private var trackingEvent: com.valsafen.android.internal.analytics3.EbaTracker.PageView? = null
    private var contentTitle: String? = null
    /**
     * The same instance goes into every configuration, and cast state or media info updates
     * overwrite its currentMediaSessionId.
     */
    private var mediaSessionIds: EbaMediaSessionIds = EbaMediaSessionIds.create()

    private val suggestionAdapter = ContentAdapter()
    /**
     * One handler for all auto-hide callbacks; removeCallbacksAndMessages(null) drops every
     * pending hide at once.
     */
    private val handler = Handler()
    /**
     * Latest first suggestion from the view model, loaded when the countdown finishes.
     */
    private var content: Content? = null

    companion object Launcher {
        const val SOURCE_ID_EXTRA_KEY: String = "key:source_id"
        const val PRODUCTION_ENVIRONMENT: String = "YOUR_PROD_CLIENT_ID"
        const val STAGING_ENVIRONMENT: String = "YOUR_STAG_CLIENT_ID"
        /**
         * Suggestions appear once the remaining play time is between zero and this many seconds.
         */
        const val COUNTDOWN_WINDOW_SECONDS: Double = 5.0
        const val HIDE_DELAY_MILLIS: Long = 5000L
        const val COUNTDOWN_START_SECONDS: Long = 6L
        /**
         * Gap between the synthetic down and up events in simulateTap.
         */
        const val TOUCH_DELAY_MILLIS: Long = 100L

        /**
         * The id is read back as the source id parameter when the view model is created.
         */
        fun newIntent(context: Context, mediazoneContentId: String): Intent {
            val intent = Intent(context, VideoMediazoneActivity::class.java).apply {
                putExtra(SOURCE_ID_EXTRA_KEY, mediazoneContentId)
            }

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mediazone_video)

        binding.buttonBack.setOnClickListener { finishWithSlideOut() }
        binding.buttonErrorClose.setOnClickListener { finishWithSlideOut() }
        setupSuggestionList()
        observeViewModel()

        // The !! throws if the layout has no view with this id.
        parentalLockFragment = findViewById(R.id.parental_lock_fragment)!!
        parentalLockFragment.visibility = View.GONE

        // Does nothing until a first content item has set trackingEvent; a null isFavourite counts
        // as not favourite, so the tap adds it.
        binding.buttonLike.setOnClickListener {
            trackingEvent?.let { trackingEvent ->
                analytics.playSound(com.valsafen.android.internal.ketnetjr.SoundPlayer.SoundEffect.SCREEN_OPEN)

                if (viewModel.isFavourite.value == true) {
                    viewModel.removeFavourite()
                    com.valsafen.android.internal.analytics3.EbaTracker.trackInteraction(
                        com.valsafen.android.internal.analytics3.EbaTracker.Interaction.FavouriteRemoveInteraction(contentTitle ?: ""),
                        trackingEvent
                    )
                } else {
                    viewModel.addFavourite()
                    com.valsafen.android.internal.analytics3.EbaTracker.trackInteraction(
                        com.valsafen.android.internal.analytics3.EbaTracker.Interaction.FavouriteAddInteraction(contentTitle ?: ""),
                        trackingEvent
                    )
                }
            }
        }

        binding.countdownBar.countDownListener = {
            // The countdown loads the content held from viewModel.firstSuggestion and does nothing
            // while that is still null.
            content?.let {
                hideSuggestions()
                viewModel.setContent(it)
            }
        }

        // Wires the layout's cast button to the cast framework's route picker.
        CastButtonFactory.setUpMediaRouteButton(applicationContext, binding.chromecastButton)

        // Registered here and removed in onDestroy, so cast events reach this screen only while it
        // exists.
        VrtCastManager.getInstance().addEventHandler(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player's event handler is removed before destroy so no player event reaches a
        // torn-down screen.
        VrtCastManager.getInstance().removeEventHandler(this)
        player?.run {
            removeEventHandler(playerEventHandler)
            destroy()
        }
        player = null
        // Cancels the main-scope coroutines owned by this activity.
        cancel()
    }

    override fun onBackPressed() {
        // While locked, back opens the unlock view instead of leaving.
        if (parentalLocked) {
            parentalLockFragment.visibility = View.VISIBLE
        } else {
            super.onBackPressed()
            finishWithSlideOut()
        }
    }

    private fun observeViewModel() {
        // Each new content item restarts playback through onContentLoaded.
        viewModel.getContentItem().observe(this, Observer { onContentLoaded(it) })
        viewModel.isFavourite.observe(
            this,
            Observer {
                binding.setIsFavourite(it)
            })

        viewModel.suggestions.observe(
            this,
            Observer {
                suggestionAdapter.contents = it
            }
        )

        viewModel.firstSuggestion.observe(
            this,
            Observer {
                content = it
            }
        )
    }

    /**
     * Hides the controls and shows only the unlock button; showControls keeps this split while
     * parentalLocked is true.
     */
    override fun onParentalLock() {
        parentalLocked = true
        binding.unlockButton.visibility = View.VISIBLE
        binding.controls.visibility = View.GONE
    }

    override fun onParentalUnlockAsked() {
        parentalLockFragment.visibility = View.VISIBLE
    }

    /**
     * Clears the lock and brings the normal controls back through showControls.
     */
    override fun onParentalUnlock() {
        parentalLocked = false
        binding.unlockButton.visibility = View.GONE
        parentalLockFragment.visibility = View.GONE

        showControls()
    }

    override fun onParentalBack() {
        parentalLockFragment.visibility = View.GONE
    }

    /**
     * Resets isLiveStream first so a stream's flag does not stick to the next item. For a
     * mediazone video the reference comes from mediazoneAssetId, with title, category and source
     * name, the item is marked seen and its page tracked. For a live stream it comes from alias,
     * with no metadata, no seen mark and no page tracking. Any other data starts nothing.
     */
    private fun onContentLoaded(content: Content?) {
        isLiveStream = false
        val data = content?.data
        // Built even when content is null, with an empty title, so the like button works after any
        // load.
        trackingEvent = com.valsafen.android.internal.analytics3.EbaTracker.PageView.VideoPage(content?.title ?: "", content?.category)
        contentTitle = content?.title

        if (content != null && data is ContentData.MediazoneVideo) {
            val uri = MediaUri.parse("vrtmediareference://${data.mediazoneAssetId}")
            configuration = VideoConfiguration(
                uri,
                getSourceName(),
                metaData = MetaData(content.title, category = content.category),
                env = getEnvironment(),
                muted = false,
                autoplay = true,
                ebaMediaSessionIds = mediaSessionIds
            )
            viewModel.markSeen(content.id)
            trackingEvent?.let { com.valsafen.android.internal.analytics3.EbaTracker.trackPage(it) }
            startPlayback()
        }

        if (data is ContentData.MediaZoneLiveStream) {
            isLiveStream = true
            val uri = MediaUri.parse("vrtmediareference://${data.alias}")
            configuration = VideoConfiguration(
                uri,
                env = getEnvironment(),
                muted = false,
                autoplay = true,
                ebaMediaSessionIds = mediaSessionIds
            )
            startPlayback()
        }
    }

    /**
     * Called before switching to a tapped suggestion so a running countdown cannot also load the
     * first suggestion.
     */
    private fun resetCountdown() {
        countdownActive = false
        binding.countdownBar.cancelCountDown()
    }

    /**
     * Maps the flavor value to a client id constant; flavor is typed Any, so the when needs an
     * else branch, and any other value throws NoWhenBranchMatchedException.
     */
    private fun getSourceName(): String {
        // Build flavour of the app
        val flavor: Any = com.valsafen.android.internal.environment.EnvironmentHolder.Flavor.ProdFlavor
        return when (flavor) {
            com.valsafen.android.internal.environment.EnvironmentHolder.Flavor.ProdFlavor -> PRODUCTION_ENVIRONMENT
            com.valsafen.android.internal.environment.EnvironmentHolder.Flavor.StagFlavor -> STAGING_ENVIRONMENT
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Routes local player events to the progress bar, the control visibility, the suggestions and
     * the error view.
     */
    private val playerEventHandler: EventHandler = object : EventHandler {

        override fun handle(event: PlayerEvent3, configuration: MediaItem) {
            when (event) {
                is PlayerEvent3.TimeUpdate -> {
                    // Example: duration 120 and currentTime 116 give remaining 4, which is inside
                    // 0..5, so suggestions show if still enabled; a null duration becomes 0 and
                    // never triggers, and live streams skip this check.
                    if (!isLiveStream) {
                        val duration = event.duration ?: 0.0
                        val remaining = duration - event.currentTime
                        if (duration > 0.0 && remaining in 0.0..COUNTDOWN_WINDOW_SECONDS) {
                            showSuggestions()
                        }
                    }
                    binding.playerControls.updateProgress(isLiveStream, event.currentTime, event.duration ?: 0.0)
                }
                is PlayerEvent3.StateUpdated -> {
                    when (event.state) {
                        is PlaybackEvent.Play -> {
                            // A synthetic tap at the player's centre follows each play state, then
                            // the controls get the usual hide delay.
                            simulateTap()
                            scheduleControlsHide()
                            // hideSuggestions clears suggestionsEnabled, so the flag is saved and
                            // restored to let the end-of-video window still show suggestions.
                            val enabled = suggestionsEnabled
                            hideSuggestions()
                            suggestionsEnabled = enabled
                        }
                        is PlaybackEvent.Pause -> {
                            showControls()
                            if (!isLiveStream) {
                                // Pausing a video always re-enables and shows suggestions, even
                                // after they were dismissed.
                                suggestionsEnabled = true
                                showSuggestions()
                            }
                        }
                        is PlaybackEvent.Ended -> {
                            showControls()
                            if (!isLiveStream) {
                                showSuggestions()
                                // The countdown starts only if countdownActive is still true and
                                // no countdown is already running.
                                startCountdown()
                            }
                        }
                        else -> {}
                    }

                    binding.playerControls.updatePlaybackState(event.state)
                }
                is PlayerEvent3.Error -> {
                    // Both error kinds track an error page and show the error overlay with its
                    // close button.
                    scheduleControlsHide()
                    com.valsafen.android.internal.analytics3.EbaTracker.trackPage(com.valsafen.android.internal.analytics3.EbaTracker.PageView.ErrorPage(event.error))
                    binding.error.visibility = View.VISIBLE
                }
                is PlayerEvent3.MediaError -> {
                    scheduleControlsHide()
                    com.valsafen.android.internal.analytics3.EbaTracker.trackPage(
                        com.valsafen.android.internal.analytics3.EbaTracker.PageView.ErrorPage(event.exception.toString())
                    )
                    binding.error.visibility = View.VISIBLE
                }
                else -> {}
            }
        }

        override fun dispose() {
        }
    }

    private fun getEnvironment(): Env {
        // Build flavour of the app
        val flavor: Any = com.valsafen.android.internal.environment.EnvironmentHolder.Flavor.ProdFlavor
        return when (flavor) {
            com.valsafen.android.internal.environment.EnvironmentHolder.Flavor.ProdFlavor -> Env.Production
            com.valsafen.android.internal.environment.EnvironmentHolder.Flavor.StagFlavor -> Env.Staging
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Each branch cancels every pending callback before posting its own hide, so if both views
     * were visible only the unlock button hide would remain.
     */
    private fun scheduleControlsHide() {
        if (binding.controls.visibility == View.VISIBLE) {
            handler.removeCallbacksAndMessages(null)

            handler.postDelayed({
                TransitionManager.beginDelayedTransition(binding.constraintLayout)
                binding.controls.visibility = View.GONE
            }, HIDE_DELAY_MILLIS)
        }

        if (binding.unlockButton.visibility == View.VISIBLE) {
            handler.removeCallbacksAndMessages(null)

            handler.postDelayed({
                TransitionManager.beginDelayedTransition(binding.constraintLayout)
                binding.unlockButton.visibility = View.GONE
            }, HIDE_DELAY_MILLIS)
        }
    }

    /**
     * Every touch is dispatched normally first, then the controls are shown and the hide timer
     * restarts from five seconds.
     */
    public override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val result = super.dispatchTouchEvent(ev)
        showControls()
        scheduleControlsHide()
        return result
    }

    private fun setupSuggestionList() {
        binding.suggestionList.apply {
            // Horizontal list of suggestions, fed by the suggestions observer.
            layoutManager = LinearLayoutManager(
                this@VideoMediazoneActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            setHasFixedSize(true)
            adapter = suggestionAdapter
        }

        ItemClickSupport
            .getOrCreate(binding.suggestionList)
            .setOnItemClickListener(object : ItemClickSupport.OnItemClickListener {
                override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
                    // A position with no content is ignored.
                    suggestionAdapter.getContentAt(position)?.let {
                        resetCountdown()
                        hideSuggestions()
                        viewModel.setContent(it)
                    }
                }
            })
    }

    private fun startPlayback() {
        // hideSuggestions clears suggestionsEnabled, so both flags must be set after it, not
        // before.
        hideSuggestions()
        binding.countdownBar.cancelCountDown()
        suggestionsEnabled = true
        countdownActive = true
        // A connected cast session sends the new item to the cast device; otherwise a local player
        // is built.
        switchPlayer(VrtCastManager.getInstance().getRemoteMediaClient())
    }

    private fun startCountdown() {
        // Example: a pause re-enables suggestions but only Ended calls this, so a six-second
        // countdown starts once per item unless a suggestion tap cleared countdownActive.
        if (!binding.countdownBar.isCountingDown && countdownActive) {
            binding.countdownBar.startCountDownFor(COUNTDOWN_START_SECONDS)
        }
    }

    private fun switchPlayer(casting: RemoteMediaClient?) {
        if (configuration == null) {
            // Early exit: we don't have a stream
            return
        }

        // Any local player is detached and destroyed before the new one is created, so old events
        // cannot update the controls.
        player?.run {
            removeEventHandler(playerEventHandler)
            destroy()
        }
        player = null

        binding.apply {
            castText.text = ""
            videoFrame.removeAllViews()
        }

        casting?.let {
            // Live stream configurations carry no metadata, so their cast text uses the fallback
            // title.
            val mediaTitle = configuration?.metaData?.title ?: "Video"
            binding.constraintLayout.setBackgroundResource(R.color.yellow)
            binding.castText.text = getString(R.string.cast_text, mediaTitle)
            // No local player is kept while casting; the seek and play/pause controls are bound
            // straight to the cast controller.
            val playerController: VrtPlayerController = com.valsafen.android.internal.cast2.CastPlayerController(configuration!!)
            playerController.loadSource(configuration!!)
            binding.playerControls.setSeekListener { timeSeek -> playerController.setCurrentTime(timeSeek.toDouble()) }
            binding.playerControls.setOnPlayPauseClickListener { playerController.apply { if (isPaused) play() else pause() } }
        } ?: run {
            // Every configuration built in onContentLoaded is a VideoConfiguration; any other
            // MediaItem would throw ClassCastException here.
            val videoPlayer = VrtVideoPlayer(
                this,
                configuration as VideoConfiguration
            )
            player = videoPlayer

            // Insert player in video frame container.
            binding.videoFrame.addView(
                videoPlayer, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            // Listen to player events.
            videoPlayer.addEventHandler(playerEventHandler)
            // Seek positions from the controls are in seconds and are passed to the player as
            // doubles.
            binding.playerControls.setSeekListener { timeSeek -> videoPlayer.setCurrentTime(timeSeek.toDouble()) }
            binding.playerControls.setOnPlayPauseClickListener { if (videoPlayer.isPaused) videoPlayer.play() else videoPlayer.pause() }
        }
    }

    private fun showControls() {
        // Cancels any pending hide so controls revealed here are not hidden by an older timer.
        handler.removeCallbacksAndMessages(null)

        // Only one of the controls and the unlock button is revealed, chosen by parentalLocked.
        if (binding.controls.visibility == View.GONE && parentalLocked.not()) {
            TransitionManager.beginDelayedTransition(binding.constraintLayout)
            binding.controls.visibility = View.VISIBLE
        }

        if (binding.unlockButton.visibility == View.GONE && parentalLocked) {
            TransitionManager.beginDelayedTransition(binding.constraintLayout)
            binding.unlockButton.visibility = View.VISIBLE
        }
    }

    private fun hideSuggestions() {
        suggestionsEnabled = false
        // The slide transition runs only when the frame actually changes visibility.
        if (binding.suggestionFrame.visibility == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(binding.constraintLayout, Slide(Gravity.BOTTOM))
            binding.suggestionFrame.visibility = View.GONE
        }
    }

    private fun showSuggestions() {
        // Stays hidden while suggestionsEnabled is false, which is the case from hideSuggestions
        // until startPlayback, a pause, or the restore after a play event.
        if (binding.suggestionFrame.visibility != View.VISIBLE && suggestionsEnabled) {
            TransitionManager.beginDelayedTransition(binding.constraintLayout, Slide(Gravity.BOTTOM))
            binding.suggestionFrame.visibility = View.VISIBLE
        }
    }

    /**
     * Sends a down event at the player's centre straight to its onTouchEvent, which does not pass
     * through dispatchTouchEvent, then an up event after TOUCH_DELAY_MILLIS.
     */
    private fun simulateTap() {
        player?.let {
            val downTime = SystemClock.uptimeMillis()
            val eventTime = downTime
            val x = (it.measuredWidth / 2).toFloat()
            val y = (it.measuredHeight / 2).toFloat()
            val metaState = 0

            it.onTouchEvent(MotionEvent.obtain(
                downTime,
                eventTime,
                MotionEvent.ACTION_DOWN,
                x,
                y,
                metaState
            ))
            Handler().postDelayed({
                val upEvent = MotionEvent.obtain(
                    downTime,
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP,
                    x,
                    y,
                    metaState
                )
                // Reads player again when the delay ends, so the up event goes to whatever player
                // is current then, or nowhere if it is null.
                player?.onTouchEvent(upEvent)
            }, TOUCH_DELAY_MILLIS)
        }
    }

    override fun enterPictureInPictureMode() {
        // Not implemented
    }

    /**
     * Cast events either rebuild the player or update the controls and session ids.
     */
    override fun handle(event: CastEvent) {
        when (event) {
            is CastEvent.EmptyEventJ -> {
                // Rebuilds the player with the current remote media client, which selects the cast
                // branch when a client exists.
                switchPlayer(VrtCastManager.getInstance().getRemoteMediaClient())
            }
            CastEvent.EmptyEventE -> {
                // Passing null forces the local player.
                switchPlayer(null)
            }
            is CastEvent.ProgressUpdate -> {
                // Cast times arrive in milliseconds and are floored to whole seconds, for example
                // 65400 ms becomes 65.0.
                binding.playerControls.updateProgress(
                    isLiveStream,
                    floor(event.currentTimeInMillis / 1000.0), // Seconds
                    floor(event.durationInMillis / 1000.0) // Seconds
                )
            }
            is CastEvent.RemoteMediaClientStateUpdated -> {
                // Keeps the shared session ids in line with the media now on the cast device.
                mediaSessionIds.apply { currentMediaSessionId = event.mediaInfo.ucrMediaSessionId }
                when (event.state) {
                    com.valsafen.android.internal.cast.CastState.Playing -> binding.playerControls.setPlayState("play")
                    com.valsafen.android.internal.cast.CastState.Paused -> binding.playerControls.setPlayState("pause")
                    else -> {
                        // Not implemented
                    }
                }
            }
            is CastEvent.RemoteMediaClientMediaInfoUpdated -> {
                mediaSessionIds.apply { currentMediaSessionId = event.mediaInfo.ucrMediaSessionId }
            }
            CastEvent.EmptyEventK, CastEvent.EmptyEventI, is CastEvent.EmptyEventG, CastEvent.EmptyEventH, CastEvent.EmptyEventF, CastEvent.EmptyEventL, CastEvent.EmptyEventD -> {
                // Nothing to do for these cast events
            }
        }
    }
}
