/*
 * Shows a finished drawing with a favourite toggle and a back button. The launch intent carries a
 * drawing id, which becomes the Koin parameter of a lazily created DrawingViewModel2, and a Uri
 * that is loaded into the picture view. onCreate binds the layout, then subscribes to the view
 * model's drawing, loading and favourite LiveData, whose values go into binding variables or are
 * kept as the title used for analytics. A watermark image is loaded into the background once the
 * root has a measured size, and the like button adds or removes the favourite based on the last
 * observed state.
 */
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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valsafen.android.internal.activity2.ParentalLockActivity
import com.valsafen.android.internal.drawing.DrawingViewModel2
import com.valsafen.android.internal.databinding.ActivityFinalDrawingBinding
import com.valsafen.android.internal.analytics3.EbaTracker
import com.valsafen.android.internal.ketnetjr.SoundPlayer
import jp.wasabeef.glide.transformations.CropTransformation
import org.koin.core.parameter.parametersOf

class DrawingFinalActivity: ParentalLockActivity() {
    companion object {
        const val DRAWING_ID_KEY = "key:drawing_id"
        const val DRAWING_URI_KEY = "key:drawing_uri"

        /**
         * The Uri is stored as a Parcelable extra, which is how loadDrawingUri reads it back.
         */
        fun createIntent(context: Context, drawingId: String, uri: Uri): Intent {
            val intent = Intent(context, DrawingFinalActivity::class.java)
            intent.putExtra(DRAWING_ID_KEY, drawingId)
            intent.putExtra(DRAWING_URI_KEY, uri)
            return intent
        }
    }

    // The view model is created with the drawing id from the intent as parameter.
    private val viewModel: DrawingViewModel2 by lazy(LazyThreadSafetyMode.NONE,
            DrawingFinalActivityViewModelProvider(this, null, DrawingFinalActivityViewModelFactory(this)) {
                // Runs only when the view model is first created; a missing id extra passes null
                // as the parameter.
                parametersOf(intent.getStringExtra(DRAWING_ID_KEY))
            })

    private var drawingModel: EbaTracker.PageView? = null
    /**
     * Set once a drawing arrives; until then the tracking calls fall back to an empty title.
     */
    private var drawingTitle: String? = null

    /**
     * Assigned in onCreate before any image load, since DrawingFinalImageTarget reads
     * binding.background from here.
     */
    lateinit var binding: ActivityFinalDrawingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_final_drawing)
        // Added right after the layout is set, so every later change to loading or favourite is
        // animated.
        binding.addOnRebindCallback(DrawingFinalRebindCallback())

        binding.buttonLike.setOnClickListener { onSaveClick(it) }

        // This is the first access to the lazy view model; its NONE mode does no locking, so
        // access must stay on the main thread.
        observeViewModel()
        loadPreviewImage()
        loadDrawingUri()
        binding.buttonBack.setOnClickListener { onBackClick(it) }
    }

    fun onSaveClick(@Suppress("UNUSED_PARAMETER") view: View) {
        analytics.playSound(SoundPlayer.SoundEffect.SCREEN_OPEN)
        // Branches on the current favourite state of the drawing.
        val favourite = viewModel.isFavourite.value == true
        // A null value counts as not favourite, so a tap before the state has loaded calls
        // addFavourite.
        if (favourite) {
            viewModel.removeFavourite()
            EbaTracker.trackInteraction(EbaTracker.Interaction.FavouriteRemoveInteraction(drawingTitle ?: ""), EbaTracker.PageView.DrawingPage(drawingTitle ?: ""))
        } else {
            viewModel.addFavourite()
            EbaTracker.trackInteraction(EbaTracker.Interaction.FavouriteAddInteraction(drawingTitle ?: ""), EbaTracker.PageView.DrawingPage(drawingTitle ?: ""))
        }
    }

    fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        finishWithSlideOut()
    }

    private fun onDrawingLoaded(drawing: Drawing?) {
        // A null drawing keeps the title from any earlier value.
        if (drawing != null) {
            drawingTitle = drawing.title
            drawingModel = EbaTracker.PageView.DrawingPage(drawingTitle ?: "")
        }
    }

    private fun onLoadingChanged(loading: Boolean?) {
        binding.setLoading(loading)
    }

    private fun onFavouriteChanged(favourite: Boolean?) {
        binding.setFavourite(favourite)
    }

    private fun observeViewModel() {
        // Observers are tied to this activity's lifecycle and get the latest value when it becomes
        // active.
        viewModel.drawing.observe(this) { onDrawingLoaded(it) }
        viewModel.isLoading.observe(this) { onLoadingChanged(it) }
        viewModel.isFavourite.observe(this) { onFavouriteChanged(it) }
    }

    // The preview is cropped to the measured size of the root, so it waits for layout first.
    fun loadPreviewImage() {
        val root = binding.root
        // On the first onCreate the root has not been laid out yet, so measured sizes would be
        // zero and the listener branch runs instead.
        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
            val measuredHeight = binding.root.measuredHeight
            val measuredWidth = binding.root.measuredWidth
            // DATA caches the source bytes on disk, so the crop and corner transforms are applied
            // again for each root size.
            Glide.with(this)
                    .load(R.drawable.watermark)
                    .transition(DrawableTransitionOptions().crossFade())
                    .apply(RequestOptions()
                            .transform(CropTransformation(measuredWidth, measuredHeight, CropTransformation.CropType.TOP),
                                    RoundedCorners(resources.getDimension(R.dimen.image_corner_radius).toInt()))
                            .placeholder(ColorDrawable(Color.TRANSPARENT))
                            .diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(DrawingFinalImageTarget(this, binding.background))
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first so the image loads once and not on every later layout change.
                    view.removeOnLayoutChangeListener(this)
                    val measuredHeight = binding.root.measuredHeight
                    val measuredWidth = binding.root.measuredWidth
                    // Same request as the laid-out branch; a change to one must be made in the
                    // other too.
                    Glide.with(this@DrawingFinalActivity)
                            .load(R.drawable.watermark)
                            .transition(DrawableTransitionOptions().crossFade())
                            .apply(RequestOptions()
                                    .transform(CropTransformation(measuredWidth, measuredHeight, CropTransformation.CropType.TOP),
                                            RoundedCorners(this@DrawingFinalActivity.resources.getDimension(R.dimen.image_corner_radius).toInt()))
                                    .placeholder(ColorDrawable(Color.TRANSPARENT))
                                    .diskCacheStrategy(DiskCacheStrategy.DATA))
                            .into(DrawingFinalImageTarget(this@DrawingFinalActivity, binding.background))
                }
            })
        }
    }

    fun loadDrawingUri() {
        // Null when the extra is missing, in which case binding.pictureImage is left empty.
        val drawingUri: Uri? = intent?.getParcelableExtra(DRAWING_URI_KEY)

        if(drawingUri != null) {
            // Transforms apply in order: the image is center-cropped to the view, then its corners
            // are rounded.
            Glide.with(this)
                .load(drawingUri)
                .transition(DrawableTransitionOptions().crossFade())
                .apply(RequestOptions()
                    .placeholder(ColorDrawable(Color.TRANSPARENT))
                    .transform(CenterCrop(), RoundedCorners(this@DrawingFinalActivity.resources.getDimension(R.dimen.image_corner_radius).toInt()))
                    .diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(binding.pictureImage)
        }
    }
}
