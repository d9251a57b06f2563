/*
 * Shows one content category: it loads background and header images from URLs in the launching
 * intent, lists the category's items in a horizontal grid, and lets the user toggle the category
 * as a favourite. newIntent packs the category id and image URLs as extras, and the id is passed
 * to the view model when it is first created. onCreate wires up the binding, the grid and the
 * observers. From then on the view model's live data drives the adapter, the loading and favourite
 * flags, and the category title. The analytics page view is set only once the category arrives,
 * and until then the favourite button does nothing.
 */
package be.zaltator.ketnet.ui.flows.category

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.data.model.getPhotoRendition
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.util.ItemClickSupport
import com.valsafen.android.internal.activity2.ParentalLockActivity
import com.valsafen.android.internal.avatar.ContentAdapter
import com.valsafen.android.internal.databinding.ActivityCategoryBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CategoryActivity : ParentalLockActivity() {

    private lateinit var binding: ActivityCategoryBinding
    private val adapter = ContentAdapter()
    /**
     * Built lazily on first access, with the category id extra as its parameter. If the extra is
     * absent, null is passed.
     */
    private val viewModel: com.valsafen.android.internal.favourites.CategoryViewModel by viewModel { parametersOf(intent.getStringExtra(EXTRA_CATEGORY_ID)) }

    /**
     * Stays null until onCategoryLoaded sees a video or game collection, and while it is null
     * onActionButtonClicked ignores taps.
     */
    private var collectionAction: com.valsafen.android.internal.analytics3.EbaTracker.PageView? = null
    /**
     * Taken from the loaded category and sent with favourite events. If it is null, an empty
     * string is sent instead.
     */
    private var title : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_category)
        // Before each pending rebind, such as a loading or favourite change, a delayed transition
        // on the root animates the resulting layout changes. Returning the super result lets the
        // rebind go ahead.
        binding.addOnRebindCallback(object : OnRebindCallback<ActivityCategoryBinding>() {
            override fun onPreBind(binding: ActivityCategoryBinding): Boolean {
                TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                return super.onPreBind(binding)
            }
        })
        binding.buttonLike.setOnClickListener(this::onActionButtonClicked)
        setupRecyclerView()
        observeViewModel()

        binding.buttonBack.setOnClickListener(this::onBackButtonClicked)
    }

    /**
     * The system back key and the on-screen back button both end in finishWithSlideOut.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishWithSlideOut()

    }

    private fun setupRecyclerView() {
        // The header images come straight from the intent extras, so they can start loading before
        // the view model delivers any data.
        loadHeaderImages(
                background = intent.getStringExtra(EXTRA_BACKGROUND),
                header = intent.getStringExtra(EXTRA_HEADER)
        )
        binding.contentRecyclerview.apply {
            setHasFixedSize(true)
            // With horizontal orientation the span count is the number of rows. For example, a
            // count of 2 fills two rows and then continues to the right.
            layoutManager = GridLayoutManager(
                    this@CategoryActivity,
                    resources.getInteger(R.integer.contentSpanCount),
                    RecyclerView.HORIZONTAL,
                    false
            )

            // New items slide in from the right with an overshoot, and each addition lasts the
            // platform's long animation time.
            itemAnimator = jp.wasabeef.recyclerview.animators.SlideInRightAnimator(interpolator = OvershootInterpolator()).apply {
                addDuration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            }
            adapter = this@CategoryActivity.adapter
            ItemClickSupport.getOrCreate(this).setOnItemClickListener(object : ItemClickSupport.OnItemClickListener {
                override fun onItemClicked(recyclerView: RecyclerView, position: Int, view: View) {
                    // The adapter may return null for a position, and in that case nothing is
                    // opened.
                    this@CategoryActivity.adapter.getContentAt(position)?.let {
                        com.valsafen.android.internal.util3.openContent(this@CategoryActivity, it, view)
                    }
                }
            })
        }
    }

    /**
     * Both images cross-fade in over a transparent placeholder and cache the fetched source data
     * on disk. The background uses centerCrop, so it fills its view and is cropped, while the
     * header uses fitCenter, so the whole image stays visible.
     */
    private fun loadHeaderImages(background: String?, header: String?) {
        com.bumptech.glide.Glide.with(this)
                .load(background)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                .apply(
                        com.bumptech.glide.request.RequestOptions()
                                .placeholder(ColorDrawable(Color.TRANSPARENT))
                                .centerCrop()
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                )
                .into(binding.background)
        com.bumptech.glide.Glide.with(this)
                .load(header)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                .apply(
                        com.bumptech.glide.request.RequestOptions()
                                .placeholder(ColorDrawable(Color.TRANSPARENT))
                                .fitCenter()
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                )
                .into(binding.header)
    }

    /**
     * Each observer is tied to this activity's lifecycle, so callbacks run only while it is active
     * and are removed when it is destroyed.
     */
    private fun observeViewModel() {
        viewModel.contentList.observe(this, this::onContentListChanged)
        viewModel.seenIds.observe(this, this::onContentListLoaded)
        viewModel.loading.observe(this, this::onLoadingChanged)
        viewModel.isFavourite.observe(this, this::onEmptyStateChanged)
        viewModel.content.observe(this, this::onCategoryLoaded)
    }

    /**
     * The current isFavourite value chooses between removing and adding the favourite. A null
     * value counts as not favourite, so the tap adds it. The sound plays before either branch
     * runs.
     */
    private fun onActionButtonClicked(view: View) {
        val ebaPageView = collectionAction
        if (ebaPageView != null) {
            analytics.playSound(com.valsafen.android.internal.ketnetjr.SoundPlayer.SoundEffect.SCREEN_OPEN)

            if (viewModel.isFavourite.value == true) {
                viewModel.removeFromFavourites()
                com.valsafen.android.internal.analytics3.EbaTracker.trackInteraction(
                        com.valsafen.android.internal.analytics3.EbaTracker.Interaction.FavouriteRemoveInteraction(title ?: ""),
                        ebaPageView
                )

            } else {
                viewModel.addToFavourites()
                com.valsafen.android.internal.analytics3.EbaTracker.trackInteraction(
                        com.valsafen.android.internal.analytics3.EbaTracker.Interaction.FavouriteAddInteraction(title ?: ""),
                        ebaPageView
                )
            }
        }
    }

    private fun onBackButtonClicked(view: View) {
        finishWithSlideOut()
    }

    private fun onContentListChanged(contentList: List<Content>?) {
        // A null list clears the grid.
        adapter.contents = contentList ?: emptyList()
    }

    private fun onContentListLoaded(seenIds: List<String>?) {
        adapter.seenContentIds = seenIds!!
    }

    private fun onLoadingChanged(loading: Boolean?) {
        // Setting a bound variable schedules a rebind, which triggers the transition set up in
        // onCreate.
        binding.setLoading(loading)
    }

    private fun onEmptyStateChanged(isFavourite: Boolean?) {
        binding.setFavourite(isFavourite)
    }

    /**
     * A null category is ignored.
     */
    private fun onCategoryLoaded(category: Content?) {
        category?.let {
            title = it.title

            // A video collection maps to a show page and a game collection to a game page. Any
            // other type keeps the previous value, which is still tracked again on every emission.
            val isVideoCollection = it.data is ContentData.VideoCollection
            if (isVideoCollection) {
                collectionAction = com.valsafen.android.internal.analytics3.EbaTracker.PageView.ShowPage(it.title ?: "")
            } else if (it.data is ContentData.GameCollection) {
                collectionAction = com.valsafen.android.internal.analytics3.EbaTracker.PageView.GamePage(it.title ?: "")
            }
            collectionAction?.let { pageView -> com.valsafen.android.internal.analytics3.EbaTracker.trackPage(pageView) }
        }
    }


    companion object {
        const val EXTRA_CATEGORY_ID = "key:category_id"
        const val EXTRA_BACKGROUND = "key:background"
        const val EXTRA_HEADER = "key:header"

        /**
         * Each image URL comes from the photo rendition chosen for this context. If the image or
         * rendition is missing, a null extra is stored, and that null is what loadHeaderImages
         * receives.
         */
        fun newIntent(context: Context, id: String, collection: ContentData.Collection): Intent =
                Intent(context, CategoryActivity::class.java).apply {
                    putExtra(EXTRA_CATEGORY_ID, id)
                    putExtra(EXTRA_BACKGROUND, collection.background?.getPhotoRendition(context)?.url)
                    putExtra(EXTRA_HEADER, collection.header?.getPhotoRendition(context)?.url)
                }

    }
}
