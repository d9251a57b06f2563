package be.zaltator.ketnet.ui.flows.drawing

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import be.zaltator.ketnet.data.model.Drawing
import be.zaltator.ketnet.ketnetjr.R
import com.valsafen.android.internal.activity2.c
import com.valsafen.android.internal.drawing.x
import com.valsafen.android.internal.g8.a0
import com.valsafen.android.internal.g8.l
import com.valsafen.android.internal.koinapplication.b
import com.valsafen.android.internal.databinding.k
import com.valsafen.android.internal.y7.d
import com.valsafen.android.internal.analytics3.a

class DrawingFinalActivity: c() {
    companion object {
        const val DRAWING_ID_KEY = "key:drawing_id"
        const val DRAWING_URI_KEY = "key:drawing_uri"

        /**
         * Both extras are needed. The id becomes the view model parameter and the uri is read by
         * loadDrawingUri.
         */
        fun createIntent(context: Context, drawingId: String, uri: Uri): Intent {
            val intent = Intent(context, DrawingFinalActivity::class.java)
            intent.putExtra(DRAWING_ID_KEY, drawingId)
            intent.putExtra(DRAWING_URI_KEY, uri)
            return intent
        }
    }

    // The view model is created with the drawing id from the intent as parameter.
    private val viewModel: x by lazy(LazyThreadSafetyMode.NONE,
            DrawingFinalActivityViewModelProvider(this, null, DrawingFinalActivityViewModelFactory(this)) {
                // Runs on the first read of viewModel, in observeViewModel. A missing extra passes
                // null. LazyThreadSafetyMode.NONE means viewModel must only be read on the main
                // thread.
                b.b(intent.getStringExtra(DRAWING_ID_KEY))
            })

    private var drawingModel: a.b? = null
    private var drawingTitle: String? = null

    lateinit var binding: k

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first, because binding is lateinit and the image targets read
        // activity.binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_final_drawing)
        binding.addOnRebindCallback(DrawingFinalRebindCallback())

        binding.c.setOnClickListener { onSaveClick(it) }

        observeViewModel()
        loadPreviewImage()
        loadDrawingUri()
        binding.b.setOnClickListener { onBackClick(it) }
    }

    fun onSaveClick(@Suppress("UNUSED_PARAMETER") view: View) {
        h().d(com.valsafen.android.internal.d7.b.a.SCREEN_OPEN)
        // Branches on the current favourite state of the drawing.
        val favourite = viewModel.e.value == true
        // A null favourite value counts as not favourite. A missing title is reported as an empty
        // string.
        if (favourite) {
            viewModel.g()
            a.f(a.a.c(drawingTitle ?: ""), a.b.d(drawingTitle ?: ""))
        } else {
            viewModel.c()
            a.f(a.a.a(drawingTitle ?: ""), a.b.d(drawingTitle ?: ""))
        }
    }

    fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        g()
    }

    private fun onDrawingLoaded(drawing: Drawing?) {
        // A null drawing keeps the previous title and model.
        if (drawing != null) {
            drawingTitle = drawing.title
            drawingModel = a.b.d(drawingTitle ?: "")
        }
    }

    private fun onLoadingChanged(loading: Boolean?) {
        binding.j(loading)
    }

    private fun onFavouriteChanged(favourite: Boolean?) {
        binding.i(favourite)
    }

    /**
     * The activity is the lifecycle owner, so updates arrive only while it is at least started and
     * stop on destroy.
     */
    private fun observeViewModel() {
        viewModel.d.observe(this) { onDrawingLoaded(it) }
        viewModel.f.observe(this) { onLoadingChanged(it) }
        viewModel.e.observe(this) { onFavouriteChanged(it) }
    }

    // The preview is cropped to the measured size of the root, so it waits for layout first.
    fun loadPreviewImage() {
        val root = binding.root
        // The measured size is current only after a layout pass with none pending. Before the
        // first layout it is still zero.
        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
            val measuredHeight = binding.root.measuredHeight
            val measuredWidth = binding.root.measuredWidth
            com.valsafen.android.internal.u5.a.l(this)
                    .load(R.drawable.watermark)
                    .u1(com.valsafen.android.internal.i8.c().h())
                    .a(com.valsafen.android.internal.p8.c()
                            .F0(com.valsafen.android.internal.mg.h(measuredWidth, measuredHeight, com.valsafen.android.internal.mg.h.b.TOP),
                                    a0(resources.getDimension(R.dimen.image_corner_radius).toInt()))
                            .o0(ColorDrawable(Color.TRANSPARENT))
                            .i(d.d))
                    .W0(DrawingFinalImageTarget(this, binding.a))
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first so the image loads once, not on every later layout change.
                    view.removeOnLayoutChangeListener(this)
                    val measuredHeight = binding.root.measuredHeight
                    val measuredWidth = binding.root.measuredWidth
                    com.valsafen.android.internal.u5.a.l(this@DrawingFinalActivity)
                            .load(R.drawable.watermark)
                            .u1(com.valsafen.android.internal.i8.c().h())
                            .a(com.valsafen.android.internal.p8.c()
                                    .F0(com.valsafen.android.internal.mg.h(measuredWidth, measuredHeight, com.valsafen.android.internal.mg.h.b.TOP),
                                            a0(this@DrawingFinalActivity.resources.getDimension(R.dimen.image_corner_radius).toInt()))
                                    .o0(ColorDrawable(Color.TRANSPARENT))
                                    .i(d.d))
                            .W0(DrawingFinalImageTarget(this@DrawingFinalActivity, binding.a))
                }
            })
        }
    }

    fun loadDrawingUri() {
        // Null when the extra is missing, in which case binding.h is left empty.
        val drawingUri: Uri? = intent?.getParcelableExtra(DRAWING_URI_KEY)

        if(drawingUri != null) {
            com.valsafen.android.internal.u5.a.l(this)
                .load(drawingUri)
                .u1(com.valsafen.android.internal.i8.c().h())
                .a(com.valsafen.android.internal.p8.c()
                    .o0(ColorDrawable(Color.TRANSPARENT))
                    .F0(l(), a0(this@DrawingFinalActivity.resources.getDimension(R.dimen.image_corner_radius).toInt()))
                    .i(d.d))
                .Z0(binding.h)
        }
    }
}
