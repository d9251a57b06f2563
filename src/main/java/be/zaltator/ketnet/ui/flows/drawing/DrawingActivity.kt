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
import com.valsafen.android.internal.activity2.c
import com.valsafen.android.internal.drawing.e0
import com.valsafen.android.internal.drawing.f0
import com.valsafen.android.internal.drawing.g0
import com.valsafen.android.internal.drawing.j0
import com.valsafen.android.internal.drawing.k0
import com.valsafen.android.internal.drawing.l0
import com.valsafen.android.internal.drawing.r
import com.valsafen.android.internal.databinding.e
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DrawingActivity : c() {

    lateinit var binding: e

    private var screenEvent: com.valsafen.android.internal.z5.a.b? = null

    private var title: String? = null

    private var hasStamps = false

    private var hasSavedObjects = false

    private var colorPaletteVisible = false

    private var controlsHidden = false

    private var drawingLoaded = false

    private var dataLoaded = false

    var backgroundBitmap: Bitmap? = null

    // The drawing id from the launch intent is handed to the view model as a parameter.
    val viewModel: e0 by viewModel { parametersOf(intent.getStringExtra(EXTRA_DRAWING_ID)) }

    private val colorAdapter = j0()

    private val handler = Handler()

    override fun onBackPressed() {
        super.onBackPressed()
        g()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_drawing) as e
        binding.addOnRebindCallback(DrawingActivityPreBindCallback())
        binding.f.setOnClickListener(::onPrimaryClick)

        // With reverseLayout set to true, items are laid out from the end of the list.
        binding.h.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, true)
        binding.h.adapter = colorAdapter
        binding.h.overScrollMode = View.OVER_SCROLL_NEVER
        (binding.h.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        observeViewModel()

        binding.c.setOnClickListener(::onCloseClick)
        binding.j.setOnTouchListener { v, event -> onDrawingTouch(v, event) }
        binding.g.setOnClickListener(::onUndoClick)
        binding.j.drawingChangeListener = { savedObjects -> viewModel.I(savedObjects) }
        binding.d.setOnClickListener(::onClearClick)
        binding.e.setOnClickListener(::onSaveClick)
    }

    private fun onPrimaryClick(view: View) {
        // Clicks do nothing until the drawing has loaded, because screenEvent is set only in
        // onDrawingLoaded.
        val screenEvent = this.screenEvent ?: return
        h().d(com.valsafen.android.internal.d7.b.a.SCREEN_OPEN)
        // A null favourite value counts as not favourite.
        val isFavourite = viewModel.j.value == true
        val title = this.title ?: ""
        if (isFavourite) {
            viewModel.H()
            com.valsafen.android.internal.z5.a.f(com.valsafen.android.internal.z5.a.a.c(title), screenEvent)
        } else {
            viewModel.q()
            com.valsafen.android.internal.z5.a.f(com.valsafen.android.internal.z5.a.a.a(title), screenEvent)
        }
    }

    // Controls are hidden while drawing and come back a moment after the touch ends.
    private fun onDrawingTouch(view: View, event: MotionEvent): Boolean {
        when {
            event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE -> {
                if (!controlsHidden) {
                    // The transition must begin before the visibility changes so that they animate
                    // within binding.i.
                    TransitionManager.beginDelayedTransition(binding.i)
                    hideControls()
                }
            }
            event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> {
                // Clearing pending callbacks first means only the last lift schedules a restore,
                // so the controls stay hidden until TOUCH_DELAY_MS (1000 ms) after the final
                // stroke ends.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ restoreControls() }, TOUCH_DELAY_MS)
            }
        }

        // Returning false leaves the event unconsumed, so the drawing view still handles the touch
        // itself.
        return false
    }

    private fun restoreControls() {
        TransitionManager.beginDelayedTransition(binding.i)
        showControls()
    }

    private fun onClearClick(view: View) {
        // Saved objects are cleared in the view model as well as on the view.
        viewModel.I(emptyList())
        binding.j.clearDrawing()
    }

    private fun onSaveClick(view: View) {
        val background = this.backgroundBitmap
        val drawing = binding.j.bitmapDrawing
        // Saving does nothing until both the background bitmap and the drawn bitmap exist.
        if (background != null && drawing != null) {
            viewModel.J(this, drawing, background)
        }
    }

    private fun openFinalScreen(uri: Uri?) {
        // A null uri is ignored, so no final screen opens.
        if (uri != null) {
            val drawingId = viewModel.t()
            val finalScreenIntent = DrawingFinalActivity.createIntent(this, drawingId, uri)
            startActivity(finalScreenIntent)
        }
    }

    private fun onDataLoaded(data: DrawingData?) {
        // The drawing view takes the data only on the first non-null emission. Later emissions
        // only refresh the saved-object state and the preview.
        if (data != null && !dataLoaded) {
            dataLoaded = true
            binding.j.setDrawingData(data)
        }

        // A non-null but empty list still caches a preview.
        if (data?.savedObjects != null) {
            cacheDrawingPreview()
        }

        // Null data and an empty list both count as having no saved objects.
        hasSavedObjects = !data?.savedObjects.isNullOrEmpty()
        // The flag is true only when there are saved objects and the controls are showing.
        binding.j(hasSavedObjects && !controlsHidden)
        dataLoaded = true
    }

    private fun onToolStateChanged(state: r?) {
        if (state == null) return

        // The stamp button is restored only when state.d is non-null.
        hasStamps = state.d != null
        animateTransition()
        restoreControlVisibility()

        binding.n.isSelected = state.a is k0
        binding.n.setColor(state.b.a)
        // Listeners are rebuilt for every state so each click uses the latest state.
        binding.n.setOnClickListener { onPencilClick(state, it) }

        binding.m.isSelected = state.a is g0
        binding.m.setColor(state.c.a)
        binding.m.setOnClickListener { onMarkerClick(state, it) }

        binding.k.isSelected = state.a is f0
        binding.k.setOnClickListener(::onEraserClick)

        binding.o.isSelected = state.a is l0
        binding.o.setOnClickListener { onStampClick(state, it) }

        when (val tool = state.a) {
            is g0 -> {
                binding.j.selectMarker()
                colorAdapter.g(state.e.toList(), tool.a, MarkerColorListener(this))
                showPalette()
                // Color.parseColor throws IllegalArgumentException if the colour string cannot be
                // parsed.
                binding.j.setCurrentColor(Color.parseColor(tool.a))
            }
            is k0 -> {
                binding.j.selectPen()
                colorAdapter.g(state.e.toList(), tool.a, PencilColorListener(this))
                showPalette()
                binding.j.setCurrentColor(Color.parseColor(tool.a))
            }
            is f0 -> {
                hidePalette()
                binding.j.selectEraser()
            }
            is l0 -> {
                colorAdapter.h(state.f.toList(), tool.a, StampSelectedListener(this))
                showPalette()
                getPhotoRenditionUrl(tool.a, this)?.let { binding.j.startStamp(it) }
            }
        }
    }

    private fun onPencilClick(state: r, view: View) {
        viewModel.M(state.b)
    }

    private fun onMarkerClick(state: r, view: View) {
        viewModel.M(state.c)
    }

    private fun onStampClick(state: r, view: View) {
        viewModel.M(state.d)
    }

    private fun onDrawingLoaded(drawing: Drawing?) {
        // Title, screen event and background load run once per activity instance, however often
        // the drawing is emitted.
        if (drawing != null && !drawingLoaded) {
            drawingLoaded = true
            title = drawing.title
            // A missing title is reported as an empty string.
            screenEvent = com.valsafen.android.internal.z5.a.b.d(title ?: "").also { com.valsafen.android.internal.z5.a.g(it) }
            com.valsafen.android.internal.u5.a.l(this)
                .d()
                .load(getPhotoRenditionUrl(drawing.background, this))
                .apply(com.valsafen.android.internal.p8.c().o0(ColorDrawable(Color.TRANSPARENT)).c().i(com.valsafen.android.internal.y7.d.d))
                .into(DrawingActivityImageTarget(this, binding.a))

            binding.j.visibility = View.VISIBLE
        }
    }

    private fun hideControls() {
        controlsHidden = true
        binding.b.visibility = View.GONE
        binding.o.visibility = View.GONE
        binding.j(false)
        binding.h.visibility = View.GONE
        binding.p.visibility = View.GONE
    }

    private fun hidePalette() {
        // Same guard as showPalette: the flag and animation change only when the palette is
        // actually visible.
        if (binding.h.visibility == View.VISIBLE) {
            colorPaletteVisible = false
            animateTransition()
            binding.h.visibility = View.GONE
        }
    }

    private fun cacheDrawingPreview() {
        binding.j.bitmapDrawing?.let {
            viewModel.L(applicationContext, it)
        }
    }

    private fun showControls() {
        controlsHidden = false
        restoreControlVisibility()
        binding.j(hasSavedObjects)
        binding.p.visibility = View.VISIBLE
    }

    /**
     * Only makes controls visible and never hides any, so a stamp button already shown stays
     * visible even if hasStamps becomes false.
     */
    private fun restoreControlVisibility() {
        if (binding.b.visibility == View.GONE) {
            binding.b.visibility = View.VISIBLE
        }

        if (hasStamps) {
            binding.o.visibility = View.VISIBLE
        }
        // Reopens the palette only if it was open before the controls were hidden. hideControls
        // leaves colorPaletteVisible unchanged.
        if (colorPaletteVisible && binding.h.visibility == View.GONE) {
            binding.h.visibility = View.VISIBLE
        }
    }

    private fun showPalette() {
        // Acting only on a real change keeps colorPaletteVisible in step and avoids an animation
        // when the palette is already shown.
        if (binding.h.visibility != View.VISIBLE) {
            colorPaletteVisible = true
            animateTransition()
            binding.h.visibility = View.VISIBLE
        }
    }

    private fun animateTransition() {
        val slide = Slide()
        // The slide waits the platform's short animation time and then runs for its long animation
        // time.
        slide.startDelay = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        slide.duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        slide.interpolator = FastOutSlowInInterpolator()
        // These buttons are left out of the slide so they do not move.
        slide.excludeTarget(binding.g, true)
        slide.excludeTarget(binding.c, true)
        slide.excludeTarget(binding.f, true)
        slide.excludeTarget(binding.e, true)
        slide.excludeTarget(binding.d, true)
        TransitionManager.beginDelayedTransition(binding.i, slide)
    }

    private fun observeViewModel() {
        viewModel.i.observe(this, ::onDrawingLoaded)

        viewModel.m.observe(this, ::onCanSaveChanged)
        viewModel.j.observe(this, ::onFavouriteChanged)

        viewModel.n.observe(this, ::openFinalScreen)
        viewModel.l.observe(this, ::onDataLoaded)
        viewModel.k.observe(this, ::onToolStateChanged)
    }

    private fun onCanSaveChanged(canSave: Boolean?) {
        binding.l(canSave)
    }

    private fun onFavouriteChanged(isFavourite: Boolean?) {
        binding.k(isFavourite)
    }

    private fun onEraserClick(view: View) {
        viewModel.M(f0)
    }

    private fun onCloseClick(view: View) {
        g()
    }

    private fun onUndoClick(view: View) {
        binding.j.undo()
    }

    companion object Launcher {
        const val EXTRA_DRAWING_ID = "key:drawing_id"

        const val TOUCH_DELAY_MS = 1000L

        /**
         * The id is read back in viewModel under EXTRA_DRAWING_ID.
         */
        fun createIntent(context: Context, drawingId: String): Intent {
            val intent = Intent(context, DrawingActivity::class.java)
            intent.putExtra(EXTRA_DRAWING_ID, drawingId)
            return intent
        }
    }
}
