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
import com.valsafen.android.internal.activity2.c
import com.valsafen.android.internal.avatar.d
import com.valsafen.android.internal.databinding.a
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CategoryActivity : c() {

    private lateinit var binding: a
    private val adapter = d()
    /**
     * The category id extra goes to the view model as a parameter. It is null if the intent lacks
     * EXTRA_CATEGORY_ID.
     */
    private val viewModel: com.valsafen.android.internal.f6.h by viewModel { parametersOf(intent.getStringExtra(EXTRA_CATEGORY_ID)) }

    private var collectionAction: com.valsafen.android.internal.z5.a.b? = null
    /**
     * Kept for the action-button events. A null title is sent as an empty string.
     */
    private var title : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_category)
        binding.addOnRebindCallback(object : OnRebindCallback<a>() {
            override fun onPreBind(binding: a): Boolean {
                // Starts a transition on the root before each rebind, so layout changes from bound
                // values animate instead of jumping.
                TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                return super.onPreBind(binding)
            }
        })
        binding.c.setOnClickListener(this::onActionButtonClicked)
        setupRecyclerView()
        observeViewModel()

        binding.b_4.setOnClickListener(this::onBackButtonClicked)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        g()

    }

    private fun setupRecyclerView() {
        loadHeaderImages(
                background = intent.getStringExtra(EXTRA_BACKGROUND),
                header = intent.getStringExtra(EXTRA_HEADER)
        )
        binding.d.apply {
            setHasFixedSize(true)
            // In a horizontal grid the span count sets the number of rows, not columns.
            layoutManager = GridLayoutManager(
                    this@CategoryActivity,
                    resources.getInteger(R.integer.contentSpanCount),
                    RecyclerView.HORIZONTAL,
                    false
            )

            itemAnimator = com.valsafen.android.internal.d6.a(interpolator = OvershootInterpolator()).apply {
                // Only add animations get the long config duration. Other animation durations are
                // left unchanged.
                addDuration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            }
            adapter = this@CategoryActivity.adapter
            ItemClickSupport.from(this).setOnItemClickListener(object : ItemClickSupport.OnItemClickListener {
                override fun onItemClicked(recyclerView: RecyclerView, position: Int, view: View) {
                    // A null item for the position makes the click a no-op.
                    this@CategoryActivity.adapter.b(position)?.let {
                        com.valsafen.android.internal.a7.b.e(this@CategoryActivity, it, view)
                    }
                }
            })
        }
    }

    private fun loadHeaderImages(background: String?, header: String?) {
        com.valsafen.android.internal.u5.a.l(this)
                .load(background)
                .u1(com.valsafen.android.internal.i8.c().h())
                .a(
                        com.valsafen.android.internal.p8.c()
                                .o0(ColorDrawable(Color.TRANSPARENT))
                                .c()
                                .i(com.valsafen.android.internal.y7.d.d)
                )
                .Z0(binding.a)
        com.valsafen.android.internal.u5.a.l(this)
                .load(header)
                .u1(com.valsafen.android.internal.i8.c().h())
                .a(
                        com.valsafen.android.internal.p8.c()
                                .o0(ColorDrawable(Color.TRANSPARENT))
                                .s()
                                .i(com.valsafen.android.internal.y7.d.d)
                )
                .Z0(binding.e)
    }

    private fun observeViewModel() {
        viewModel.e.observe(this, this::onContentListChanged)
        viewModel.g.observe(this, this::onContentListLoaded)
        viewModel.f.observe(this, this::onLoadingChanged)
        viewModel.h.observe(this, this::onEmptyStateChanged)
        viewModel.d.observe(this, this::onCategoryLoaded)
    }

    private fun onActionButtonClicked(view: View) {
        // Copied to a local val so the null check smart-casts. The click does nothing until a
        // loaded category was a video or game collection.
        val ebaPageView = collectionAction
        if (ebaPageView != null) {
            h().d(com.valsafen.android.internal.d7.b.a.SCREEN_OPEN)

            // Reads the same LiveData that drives binding.i. A null value counts as false, so the
            // else branch runs before the first emission.
            if (viewModel.h.value == true) {
                viewModel.i()
                com.valsafen.android.internal.z5.a.a_4.f(
                        com.valsafen.android.internal.z5.a.a_2.c(title ?: ""),
                        ebaPageView
                )

            } else {
                viewModel.c()
                com.valsafen.android.internal.z5.a.a_4.f(
                        com.valsafen.android.internal.z5.a.a_2.a_3(title ?: ""),
                        ebaPageView
                )
            }
        }
    }

    private fun onBackButtonClicked(view: View) {
        g()
    }

    private fun onContentListChanged(contentList: List<Content>?) {
        // A null list clears the adapter instead of leaving stale items.
        adapter.d(contentList ?: emptyList())
    }

    private fun onContentListLoaded(seenIds: List<String>?) {
        // Throws if this LiveData ever emits null, unlike the content list, which maps null to
        // empty.
        adapter.f(seenIds!!)
    }

    private fun onLoadingChanged(loading: Boolean?) {
        binding.j(loading)
    }

    private fun onEmptyStateChanged(isFavourite: Boolean?) {
        binding.i(isFavourite)
    }

    private fun onCategoryLoaded(category: Content?) {
        category?.let {
            title = it.title

            val isVideoCollection = it.data is ContentData.VideoCollection
            // If the data is neither collection type, collectionAction keeps whatever it held
            // before.
            if (isVideoCollection) {
                collectionAction = com.valsafen.android.internal.z5.a.b.b_2(it.title ?: "")
            } else if (it.data is ContentData.GameCollection) {
                collectionAction = com.valsafen.android.internal.z5.a.b.a_2(it.title ?: "")
            }
            // Runs on every non-null category, including the value LiveData redelivers to a new
            // observer after the activity is recreated.
            collectionAction?.let { pageView -> com.valsafen.android.internal.z5.a.a_4.g(pageView) }
        }
    }


    companion object {
        const val EXTRA_CATEGORY_ID = "key:category_id"
        const val EXTRA_BACKGROUND = "key:background"
        const val EXTRA_HEADER = "key:header"

        fun createIntent(context: Context, id: String, collection: ContentData.Collection): Intent =
                Intent(context, CategoryActivity::class.java).apply {
                    putExtra(EXTRA_CATEGORY_ID, id)
                    // The URL is null when the collection has no background or no matching
                    // rendition. The image load then receives null.
                    putExtra(EXTRA_BACKGROUND, collection.background?.getPhotoRendition(context)?.url)
                    putExtra(EXTRA_HEADER, collection.header?.getPhotoRendition(context)?.url)
                }

    }
}
