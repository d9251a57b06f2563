/*
 * Runs a drawing screen where a child draws over a background picture with pencil, marker, eraser
 * or stamp tools. The view model keeps the drawing, its saved strokes and the tool state as
 * LiveData, and observeViewModel sends each stream to a handler that updates the binding. Strokes
 * go back to the view model on every change, and the done button exports the strokes over the
 * background and opens the final screen with the resulting Uri. Touching the canvas hides the
 * controls, and a delayed Handler callback brings them back. Shared flags record which controls
 * should return.
 */
package be.zaltator.ketnet.ui.flows.drawing

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.transition.Slide
import android.transition.TransitionManager
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import be.zaltator.ketnet.data.model.Drawing
import be.zaltator.ketnet.data.model.DrawingData
import be.zaltator.ketnet.data.model.getPhotoRenditionUrl
import be.zaltator.ketnet.ketnetjr.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.valsafen.android.internal.activity2.ParentalLockActivity
import com.valsafen.android.internal.analytics3.EbaTracker
import com.valsafen.android.internal.drawing.DrawingViewModel
import com.valsafen.android.internal.drawing.EraserTool
import com.valsafen.android.internal.drawing.Marker
import com.valsafen.android.internal.drawing.ColorStampAdapter
import com.valsafen.android.internal.drawing.Pencil
import com.valsafen.android.internal.drawing.Stamp
import com.valsafen.android.internal.drawing.DrawingControlsState
import com.valsafen.android.internal.databinding.ActivityDrawingBinding
import com.valsafen.android.internal.ketnetjr.SoundPlayer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The screen needs the drawing id extra that newIntent sets, because the view model delegate reads
 * it on first access.
 */
class DrawingActivity : ParentalLockActivity() {

    lateinit var binding: ActivityDrawingBinding

    private var screenEvent: EbaTracker.PageView? = null

    private var title: String? = null

    /**
     * Set from state.currentStamp in onToolStateChanged. hideControls always hides the stamp
     * button, and this flag decides whether restoreControlVisibility shows it again.
     */
    private var hasStamps = false

    /**
     * True only for a non-null, non-empty savedObjects list. An empty list or null data keeps the
     * done button hidden.
     */
    private var hasSavedObjects = false

    /**
     * Records whether the palette should be shown. hideControls hides the palette view without
     * clearing this flag, so a restore after a touch can bring the palette back.
     */
    private var colorPaletteVisible = false

    /**
     * While true, onDataLoaded keeps the done button hidden even when strokes exist.
     */
    private var controlsHidden = false

    /**
     * One-shot guard. Later emissions of drawingViewState do not reload the background or track
     * the page again.
     */
    private var drawingLoaded = false

    /**
     * One-shot guard. Only the first non-null DrawingData is pushed into the drawing view, so the
     * saves from drawingChangeListener do not reset the canvas.
     */
    private var dataLoaded = false

    /**
     * Read by onSaveClick. Export is skipped while it is still null.
     */
    var backgroundBitmap: Bitmap? = null

    // The drawing id from the launch intent is handed to the view model as a parameter.
    val viewModel: DrawingViewModel by viewModel { parametersOf(intent.getStringExtra(EXTRA_DRAWING_ID)) }

    /**
     * One adapter serves both color swatches and stamps, and onToolStateChanged resubmits its
     * contents.
     */
    private val colorAdapter = ColorStampAdapter()

    /**
     * Holds the pending restoreControls callback. removeCallbacksAndMessages(null) drops every
     * pending callback on this handler.
     */
    private val handler = Handler()

    override fun onBackPressed() {
        super.onBackPressed()
        finishWithSlideOut()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The generic setContentView result is cast to the generated binding for this layout.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_drawing) as ActivityDrawingBinding
        binding.addOnRebindCallback(DrawingActivityPreBindCallback())
        binding.buttonLike.setOnClickListener(::onPrimaryClick)

        // A horizontal layout with reverseLayout true places the first item at the end edge.
        binding.colorPaletteRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, true)
        binding.colorPaletteRecyclerView.adapter = colorAdapter
        binding.colorPaletteRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        (binding.colorPaletteRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        observeViewModel()

        binding.buttonBack.setOnClickListener(::onCloseClick)
        // The listener returns false, so the drawing view still receives the event itself.
        binding.drawingView.setOnTouchListener { v, event -> onDrawingTouch(v, event) }
        binding.buttonUndo.setOnClickListener(::onUndoClick)
        binding.drawingView.drawingChangeListener = { savedObjects -> viewModel.saveDrawing(savedObjects) }
        binding.buttonClear.setOnClickListener(::onClearClick)
        binding.buttonDone.setOnClickListener(::onSaveClick)
    }

    /**
     * Does nothing until onDrawingLoaded has created screenEvent. A null isFavourite counts as not
     * favourite, so the first tap adds the favourite.
     */
    private fun onPrimaryClick(view: View) {
        val screenEvent = this.screenEvent ?: return
        analytics.playSound(SoundPlayer.SoundEffect.SCREEN_OPEN)
        val isFavourite = viewModel.isFavourite.value == true
        val title = this.title ?: ""
        if (isFavourite) {
            viewModel.removeFavourite()
            EbaTracker.trackInteraction(EbaTracker.Interaction.FavouriteRemoveInteraction(title), screenEvent)
        } else {
            viewModel.addFavourite()
            EbaTracker.trackInteraction(EbaTracker.Interaction.FavouriteAddInteraction(title), screenEvent)
        }
    }

    // Controls are hidden while drawing and come back a moment after the touch ends.
    private fun onDrawingTouch(view: View, event: MotionEvent): Boolean {
        // DOWN or MOVE hides the controls once. UP or CANCEL replaces any pending restore with a
        // new one TOUCH_DELAY_MS later. For example, a lift at 0 s and another lift at 0.8 s
        // restore at 1.8 s, not 1.0 s. Other actions, such as a second pointer, change nothing.
        when {
            event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE -> {
                if (!controlsHidden) {
                    // Starting the transition before hideControls animates the visibility changes
                    // that follow.
                    TransitionManager.beginDelayedTransition(binding.constraintLayout)
                    hideControls()
                }
            }
            event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ restoreControls() }, TOUCH_DELAY_MS)
            }
        }

        return false
    }

    private fun restoreControls() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout)
        showControls()
    }

    private fun onClearClick(view: View) {
        // An empty list is stored first, so the view model also reports no saved objects.
        viewModel.saveDrawing(emptyList())
        binding.drawingView.clearDrawing()
    }

    private fun onSaveClick(view: View) {
        val background = this.backgroundBitmap
        val drawing = binding.drawingView.getBitmapDrawing()
        // If the background or the drawing bitmap is missing, the tap is ignored. The result
        // arrives later through imageUriEvent.
        if (background != null && drawing != null) {
            viewModel.exportDrawing(this, drawing, background)
        }
    }

    private fun openFinalScreen(uri: Uri?) {
        // A null Uri opens nothing.
        if (uri != null) {
            val drawingId = viewModel.getCurrentDrawingId()
            val finalScreenIntent = DrawingFinalActivity.createIntent(this, drawingId, uri)
            startActivity(finalScreenIntent)
        }
    }

    private fun onDataLoaded(data: DrawingData?) {
        // Only the first non-null data is applied to the view. Later emissions just refresh the
        // thumbnail and the done button.
        if (data != null && !dataLoaded) {
            dataLoaded = true
            binding.drawingView.setDrawingData(data)
        }

        // An empty but non-null list still caches a preview, while hasSavedObjects stays false.
        if (data?.savedObjects != null) {
            cacheDrawingPreview()
        }

        hasSavedObjects = !data?.savedObjects.isNullOrEmpty()
        binding.setIsDoneVisible(hasSavedObjects && !controlsHidden)
    }

    private fun onToolStateChanged(state: DrawingControlsState?) {
        if (state == null) return

        // The stamp button is restored only when state.currentStamp is non-null.
        hasStamps = state.currentStamp != null
        // The transition starts before restoreControlVisibility, so any controls it brings back
        // are animated. That method does not reset controlsHidden.
        animateTransition()
        restoreControlVisibility()

        binding.pencil.isSelected = state.selectedTool is Pencil
        binding.pencil.setColor(state.currentPencil.color)
        // Listeners are reattached on each state, so a click uses the pencil and marker from the
        // latest state.
        binding.pencil.setOnClickListener { onPencilClick(state, it) }

        binding.marker.isSelected = state.selectedTool is Marker
        binding.marker.setColor(state.currentMarker.color)
        binding.marker.setOnClickListener { onMarkerClick(state, it) }

        binding.eraser.isSelected = state.selectedTool is EraserTool
        binding.eraser.setOnClickListener(::onEraserClick)

        binding.stamp.isSelected = state.selectedTool is Stamp
        binding.stamp.setOnClickListener { onStampClick(state, it) }

        // For pencil and marker, tool.color must be a string Color.parseColor accepts, such as
        // "#RRGGBB", or it throws IllegalArgumentException.
        when (val tool = state.selectedTool) {
            is Marker -> {
                binding.drawingView.selectMarker()
                colorAdapter.submitColors(state.colors.toList(), tool.color, DrawingActivityColorChangedListener(this))
                showPalette()
                binding.drawingView.currentColor = Color.parseColor(tool.color)
            }
            is Pencil -> {
                binding.drawingView.selectPen()
                colorAdapter.submitColors(state.colors.toList(), tool.color, DrawingActivityColorSelectedListener(this))
                showPalette()
                binding.drawingView.currentColor = Color.parseColor(tool.color)
            }
            is EraserTool -> {
                hidePalette()
                binding.drawingView.selectEraser()
            }
            is Stamp -> {
                // The stamp starts only when a rendition URL resolves for this context.
                colorAdapter.submitStamps(state.stamps.toList(), tool.urls, DrawingActivityRenditionListener(this))
                showPalette()
                tool.urls.getPhotoRenditionUrl(this)?.let { binding.drawingView.startStamp(it) }
            }
        }
    }

    private fun onPencilClick(state: DrawingControlsState, view: View) {
        viewModel.setTool(state.currentPencil)
    }

    private fun onMarkerClick(state: DrawingControlsState, view: View) {
        viewModel.setTool(state.currentMarker)
    }

    private fun onStampClick(state: DrawingControlsState, view: View) {
        viewModel.setTool(state.currentStamp)
    }

    private fun onDrawingLoaded(drawing: Drawing?) {
        if (drawing != null && !drawingLoaded) {
            drawingLoaded = true
            title = drawing.title
            // A null title becomes "". Setting screenEvent here turns on the favourite button.
            screenEvent = EbaTracker.PageView.DrawingPage(title ?: "").also { EbaTracker.trackPage(it) }
            // DiskCacheStrategy.DATA caches the fetched source, and the transparent placeholder
            // leaves the area empty until the image arrives.
            Glide.with(this)
                .asBitmap()
                .load(drawing.background.getPhotoRenditionUrl(this))
                .apply(RequestOptions().placeholder(ColorDrawable(Color.TRANSPARENT)).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(DrawingActivityImageTarget(this, binding.background))

            // The canvas becomes visible only once drawing details have arrived.
            binding.drawingView.visibility = View.VISIBLE
        }
    }

    /**
     * colorPaletteVisible is left unchanged, so showControls can bring the palette back.
     */
    private fun hideControls() {
        controlsHidden = true
        binding.bottomControls.visibility = View.GONE
        binding.stamp.visibility = View.GONE
        binding.setIsDoneVisible(false)
        binding.colorPaletteRecyclerView.visibility = View.GONE
        binding.topControls.visibility = View.GONE
    }

    /**
     * Acts only when the palette is visible, which avoids an empty animation and keeps the flag in
     * sync.
     */
    private fun hidePalette() {
        if (binding.colorPaletteRecyclerView.visibility == View.VISIBLE) {
            colorPaletteVisible = false
            animateTransition()
            binding.colorPaletteRecyclerView.visibility = View.GONE
        }
    }

    private fun cacheDrawingPreview() {
        binding.drawingView.getBitmapDrawing()?.let {
            // The application context is passed so that no activity reference goes into the view
            // model.
            viewModel.saveThumbnail(applicationContext, it)
        }
    }

    private fun showControls() {
        controlsHidden = false
        restoreControlVisibility()
        // The done button's visibility comes from hasSavedObjects.
        binding.setIsDoneVisible(hasSavedObjects)
        binding.topControls.visibility = View.VISIBLE
    }

    private fun restoreControlVisibility() {
        // The top controls and the done button are left alone here, which lets onToolStateChanged
        // call this without fully undoing a hide.
        if (binding.bottomControls.visibility == View.GONE) {
            binding.bottomControls.visibility = View.VISIBLE
        }

        if (hasStamps) {
            binding.stamp.visibility = View.VISIBLE
        }
        if (colorPaletteVisible && binding.colorPaletteRecyclerView.visibility == View.GONE) {
            binding.colorPaletteRecyclerView.visibility = View.VISIBLE
        }
    }

    private fun showPalette() {
        // The mirror of hidePalette: it only acts when the palette is not already visible.
        if (binding.colorPaletteRecyclerView.visibility != View.VISIBLE) {
            colorPaletteVisible = true
            animateTransition()
            binding.colorPaletteRecyclerView.visibility = View.VISIBLE
        }
    }

    private fun animateTransition() {
        val slide = Slide()
        // The slide waits the platform's short animation time and then runs for the long one.
        slide.startDelay = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        slide.duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        slide.interpolator = FastOutSlowInInterpolator()
        // The five excluded buttons change without sliding.
        slide.excludeTarget(binding.buttonUndo, true)
        slide.excludeTarget(binding.buttonBack, true)
        slide.excludeTarget(binding.buttonLike, true)
        slide.excludeTarget(binding.buttonDone, true)
        slide.excludeTarget(binding.buttonClear, true)
        TransitionManager.beginDelayedTransition(binding.constraintLayout, slide)
    }

    private fun observeViewModel() {
        // Each LiveData stream is tied to this activity's lifecycle, so handlers run only while
        // the activity is active.
        viewModel.drawingViewState.observe(this, ::onDrawingLoaded)

        viewModel.isBusy.observe(this, ::onIsBusyChanged)
        viewModel.isFavourite.observe(this, ::onFavouriteChanged)

        viewModel.imageUriEvent.observe(this, ::openFinalScreen)
        viewModel.drawingData.observe(this, ::onDataLoaded)
        viewModel.drawingControlsState.observe(this, ::onToolStateChanged)
    }

    private fun onIsBusyChanged(isBusy: Boolean?) {
        // A nullable value goes straight to the binding.
        binding.setIsLoading(isBusy)
    }

    private fun onFavouriteChanged(isFavourite: Boolean?) {
        binding.setIsFavourite(isFavourite)
    }

    private fun onEraserClick(view: View) {
        viewModel.setTool(EraserTool)
    }

    private fun onCloseClick(view: View) {
        finishWithSlideOut()
    }

    private fun onUndoClick(view: View) {
        binding.drawingView.undo()
    }

    /**
     * newIntent stores the id under the key that the view model delegate reads.
     */
    companion object Launcher {
        const val EXTRA_DRAWING_ID = "key:drawing_id"

        /**
         * The delay in milliseconds between lifting a finger and the controls returning.
         */
        const val TOUCH_DELAY_MS = 1000L

        fun newIntent(context: Context, drawingId: String): Intent {
            val intent = Intent(context, DrawingActivity::class.java)
            intent.putExtra(EXTRA_DRAWING_ID, drawingId)
            return intent
        }
    }
}
