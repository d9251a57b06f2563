/*
 * Shows the favourites held by FavouritesViewModel in a horizontally scrolling grid, and loads a
 * background image cropped to the size of the root view. onCreate must set the lateinit binding
 * before setupRecycler and observeViewModel, because both read it. The LiveData observer passes
 * each FavouriteState to renderState, which switches between the loading, empty and list views and
 * hands the list to the shared adapter. The wasStopped flag, set in onStop and checked in
 * onResume, means refreshActiveProfile runs only when the activity returns after being stopped.
 */
package be.zaltator.ketnet.ui.flows.favourite

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.util.ItemClickSupport

import com.valsafen.android.internal.analytics3.EbaTracker
import jp.wasabeef.recyclerview.animators.SlideInRightAnimator
import com.valsafen.android.internal.avatar.ContentAdapter
import com.valsafen.android.internal.databinding.FavouriteActivityBinding
import com.valsafen.android.internal.favourites2.FavouritesViewModel
import com.valsafen.android.internal.favourites2.FavouritesViewModel.FavouriteState
import jp.wasabeef.glide.transformations.CropTransformation
import com.valsafen.android.internal.util3.openContent
import com.valsafen.android.internal.activity2.RevealActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class FavouriteActivity : RevealActivity() {

    private lateinit var binding: FavouriteActivityBinding
    /**
     * Stays false through the first onResume after onCreate, so no refresh happens on the initial
     * start.
     */
    private var wasStopped: Boolean = false
    private val viewModel: FavouritesViewModel by viewModel()

    /**
     * Created with the activity; setupRecycler attaches it to the RecyclerView and renderState
     * replaces its contents.
     */
    private val adapter = ContentAdapter()

    private fun setupRecycler() {
        binding.contentRecyclerView.apply {
            setHasFixedSize(true)
            // The grid is HORIZONTAL, so this span count sets the number of rows, not columns.
            val columns = resources.getInteger(R.integer.contentSpanCount)
            layoutManager = GridLayoutManager(this@FavouriteActivity, columns, GridLayoutManager.HORIZONTAL, false)
            itemAnimator = SlideInRightAnimator(
                interpolator = OvershootInterpolator()
            ).apply {
                // Only addDuration is set, to the platform's long animation time; the animator's
                // other durations stay at their defaults.
                addDuration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            }
            adapter = this@FavouriteActivity.adapter

            ItemClickSupport.getOrCreate(this)
                .setOnItemClickListener(object : ItemClickSupport.OnItemClickListener {
                    override fun onItemClicked(
                        recyclerView: RecyclerView,
                        position: Int,
                        v: View
                    ) {
                        // getContentAt can return null, and a click on such a position does
                        // nothing; the clicked view is passed to openContent with the content.
                        this@FavouriteActivity.adapter.getContentAt(position)?.let {
                            openContent(this@FavouriteActivity, it, v)
                        }
                    }
                })
        }

        loadHeaderImage()
    }

    private fun loadHeaderImage() {
        binding.root.run {
            // Measured sizes are valid only after a completed layout with none pending; otherwise
            // the load waits for the next layout pass so the crop size is not zero.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                val height = binding.root.measuredHeight
                val width = binding.root.measuredWidth

                // The image is cropped to the root's measured width and height, keeping the top
                // edge; DATA disk caching stores the source data rather than the cropped result.
                com.bumptech.glide.Glide.with(this@FavouriteActivity)
                    .load(R.drawable.background_farm)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                    .apply(
                        com.bumptech.glide.request.RequestOptions()
                            .transform(CropTransformation(width, height, CropTransformation.CropType.TOP))
                            .placeholder(ColorDrawable(Color.TRANSPARENT))
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    )
                    .into(binding.backgroundImage)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so that this one-shot listener does not reload the image
                        // on every later layout change.
                        view.removeOnLayoutChangeListener(this)
                        val height = binding.root.measuredHeight
                        val width = binding.root.measuredWidth

                        com.bumptech.glide.Glide.with(this@FavouriteActivity)
                            .load(R.drawable.background_farm)
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                            .apply(
                                com.bumptech.glide.request.RequestOptions()
                                    .transform(CropTransformation(width, height, CropTransformation.CropType.TOP))
                                    .placeholder(ColorDrawable(Color.TRANSPARENT))
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                            )
                            .into(binding.backgroundImage)
                    }
                })
            }
        }
    }

    private fun observeViewModel() {
        // Bound to the activity's lifecycle, so states are delivered only while it is started.
        viewModel.favourites.observe(this, Observer { state -> renderState(state) })
    }

    private fun renderState(state: FavouriteState) {
        val rootViewGroup = binding.root as ViewGroup
        // Starting the transition before the visibility changes below makes them animate.
        TransitionManager.beginDelayedTransition(rootViewGroup)

        binding.setIsLoading(state.isLoading)

        // While loading, both views are hidden; once loading ends, an empty list shows
        // noFavouritesLayout and a list of three items shows the recycler.
        binding.contentRecyclerView.isVisible = !state.isLoading && state.favourites.isNotEmpty()
        binding.noFavouritesLayout.isVisible = !state.isLoading && state.favourites.isEmpty()

        // Contents are assigned even while loading, so the adapter always holds the latest list.
        adapter.contents = state.favourites
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, so the slide-out is played as the activity
        // finishes.
        finishWithSlideOut()
    }

    /**
     * The reveal animation from RevealActivity targets the whole root view.
     */
    override fun getRevealTarget(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_favourite)
        // Begins a transition before each rebind, so changes made through setIsLoading also
        // animate.
        binding.addOnRebindCallback(PreBindTransitionCallback())

        setupRecycler()
        observeViewModel()

        binding.buttonBack.setOnClickListener(this::onBackClicked)

        // A null bundle means a first creation, so recreating the activity after a configuration
        // change does not track the page again.
        if (savedInstanceState == null) {
            EbaTracker.trackPage(EbaTracker.PageView.FavouritesPage)
        }
    }

    override fun onResume() {
        super.onResume()
        if (wasStopped) {
            // Only do this when we're coming back from a background state!
            wasStopped = false
            viewModel.refreshActiveProfile()
        }
    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
    }

    private fun onBackClicked(view: View) {
        finishWithSlideOut()
    }

    companion object {
        fun createIntent(context: Context, startView: View): Intent {
            val intent = Intent(context, FavouriteActivity::class.java)
            // Extras come from RevealActivity's createArgs for the start view, which the reveal
            // animation in the new activity relies on.
            intent.putExtras(createArgs(startView))
            return intent
        }
    }
}
