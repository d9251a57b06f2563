/*
 * Home screen that reads the saved theme, builds a sideways content grid and keeps the header,
 * category tabs and background in step with scrolling. onCreate binds the layout, then applyTheme
 * sets the backgrounds, selects HUB and calls setupRecyclerView, which creates adapter and
 * homeTabNavigator. Only after that does observeViewModel start, since its observers write into
 * adapter; the logo click also needs homeTabNavigator to exist. On first start an intro overlay
 * covers the content, and the IntroCallback methods remove it.
 */
package be.zaltator.ketnet.ui.flows.home

import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.ContentCategory
import be.zaltator.ketnet.data.model.Theme
import be.zaltator.ketnet.data.model.themePreference
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.favourite.FavouriteActivity
import be.zaltator.ketnet.ui.flows.home.intro.IntroCallback
import be.zaltator.ketnet.ui.flows.profile.NewProfileActivity
import be.zaltator.ketnet.ui.flows.profile.ProfileActivity
import be.zaltator.ketnet.ui.flows.search.SearchActivity
import be.zaltator.ketnet.ui.util.ItemClickSupport
import com.valsafen.android.internal.util3.getResourceUri
import com.valsafen.android.internal.util3.saveViewBitmap
import com.valsafen.android.internal.activity2.ParentalLockActivity
import com.valsafen.android.internal.home.HomeViewModel
import com.valsafen.android.internal.k6.HomeTabNavigator
import com.valsafen.android.internal.databinding.ActivityHomeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Home screen: themed header, horizontally scrolling content grid and category tabs.
 */
class HomeActivity : ParentalLockActivity(false, false), IntroCallback {

    companion object {
        // Width-to-height ratio (16:9) used to size the content tiles
        const val ASPECT_RATIO = 1.7777778f
    }

    private lateinit var binding: ActivityHomeBinding
    /**
     * Created in setupRecyclerView; the span lookup, click listener and view model observers all
     * read it, so they must not run before that.
     */
    private lateinit var adapter: com.valsafen.android.internal.k6.ContentGridAdapter
    /**
     * Created with the grid's layout manager and adapter, and registered as a scroll listener so
     * scrolling can call selectCategory.
     */
    private lateinit var homeTabNavigator: HomeTabNavigator
    private val viewModel: HomeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Page view is tracked only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            com.valsafen.android.internal.analytics3.EbaTracker.trackPage(com.valsafen.android.internal.analytics3.EbaTracker.PageView.HomePage)
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)

        // Before each rebind a delayed transition starts on the root, so binding-driven changes
        // such as the loading flag animate.
        binding.addOnRebindCallback(object : OnRebindCallback<ActivityHomeBinding>() {
            override fun onPreBind(binding: ActivityHomeBinding): Boolean {
                TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                return super.onPreBind(binding)
            }
        })

        // The theme code is stored under a key with the same name as the preferences file; a
        // missing or null value falls back to the default theme code.
        val sharedPreferences = getSharedPreferences(themePreference, MODE_PRIVATE)
        val theme = sharedPreferences.getString(themePreference, Theme.DEFAULT.code) ?: Theme.DEFAULT.code
        applyTheme(theme)
        observeViewModel()

        // Logo: reset to the hub tab and play the logo sound
        binding.juniorLogo.setOnClickListener {
            viewModel.refreshHomeContent()
            homeTabNavigator.scrollToCategory(ContentCategory.HUB)
            analytics.playSound(com.valsafen.android.internal.ketnetjr.SoundPlayer.SoundEffect.BUTTON_LOGO)
        }
        binding.search.setOnClickListener { view -> openSearch(view) }
        binding.profiles.setOnClickListener { view -> openProfile(view) }
        binding.favourites.setOnClickListener { view -> openFavourites(view) }

        // Hide the content from accessibility and show the intro on first start
        if (savedInstanceState == null && viewModel.isFirstStart()) {
            ViewCompat.setImportantForAccessibility(binding.constraintLayout, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
            replaceFragment(com.valsafen.android.internal.intro.IntroFragment(), R.id.fragment_overlay_container)
        }

        val analytics = com.valsafen.android.internal.analytics3.EbaTracker
        // The debug label stays hidden unless the tracker reports a debug id.
        if (analytics.debugId != null) {
            binding.ebaDebug.text = analytics.debugId
            binding.ebaDebug.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the click handling that setupRecyclerView attached to the same grid.
        ItemClickSupport.removeFrom(binding.recyclerView)
    }

    private fun applyTheme(theme: String) {
        // Only the SINT code swaps the logo and tab selector; any other code keeps the layout's
        // defaults.
        if (theme == Theme.SINT.code) {
            binding.juniorLogo.setImageResource(R.drawable.logo_sint)
            binding.tabSelector.setBackgroundResource(R.drawable.circle_sint)
        }
        setCategoryBackgrounds(theme)
        selectCategory(ContentCategory.HUB)
        setupRecyclerView()
    }

    private fun setCategoryBackgrounds(currentTheme: String) {
        // All four categories get the same drawable, so the theme alone decides which background
        // is shown.
        val backgroundRes = if (currentTheme == Theme.SINT.code) R.drawable.default_background_sint else R.drawable.default_background
        binding.backgroundSwitcher.backgrounds = (
            mapOf(
                ContentCategory.HUB.category to getResourceUri(this, backgroundRes),
                ContentCategory.WATCH.category to getResourceUri(this, backgroundRes),
                ContentCategory.GAME.category to getResourceUri(this, backgroundRes),
                ContentCategory.DRAW.category to getResourceUri(this, backgroundRes)
            )
        )
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView
        recyclerView.setHasFixedSize(true)
        // With a horizontal grid the span count is the number of rows.
        val spanCount = resources.getInteger(R.integer.contentSpanCount)
        val layoutManager = GridLayoutManager(this, spanCount, GridLayoutManager.HORIZONTAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = adapter.getItemViewType(position)
                // View types 1 and 8 span two rows and every other type spans one, so with three
                // rows a type-1 tile fills two of them.
                return if (itemViewType == 1 || itemViewType == 8) 2 else 1
            }
        }
        recyclerView.layoutManager = layoutManager

        val itemAnimator = jp.wasabeef.recyclerview.animators.SlideInRightAnimator(OvershootInterpolator())
        // Items slide in from the right with an overshoot, taking the platform's long animation
        // time.
        itemAnimator.addDuration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        recyclerView.itemAnimator = itemAnimator

        adapter = com.valsafen.android.internal.k6.ContentGridAdapter(spanCount)
        recyclerView.adapter = adapter
        val margin = resources.getDimension(R.dimen.margin_normal).toInt()
        recyclerView.addItemDecoration(
            com.valsafen.android.internal.k6.CategorySpacingDecoration(margin, adapter, listOf(ContentCategory.HUB))
        )

        ItemClickSupport.getOrCreate(recyclerView).setOnItemClickListener(object : ItemClickSupport.OnItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
                val content = adapter.getContentAt(position)
                // Positions with no content, which getContentAt reports as null, ignore the click.
                if (content != null) {
                    com.valsafen.android.internal.util3.openContent(this@HomeActivity, content, v)
                }
            }
        })

        homeTabNavigator = HomeTabNavigator(this, layoutManager, binding.homeTabs, adapter) { anchor -> selectCategory(anchor) }
        binding.recyclerView.addOnScrollListener(homeTabNavigator)
        binding.recyclerView.addOnScrollListener(com.valsafen.android.internal.util3.SoundScrollListener(analytics))

        // Right padding derived from the tile width of one grid row
        recyclerView.doOnLayout {
            // Tile height is the inner height divided by spanCount, using integer division, and
            // tile width is that height times ASPECT_RATIO. For example, width 1000, height 500,
            // top and bottom padding 50 each, spanCount 2 and right padding 0 give
            // (400/2)*1.7777778 ≈ 355.6 and an end padding of 644. That leaves room for the last
            // column to scroll to the start.
            val endPadding = recyclerView.width -
                    (recyclerView.height - (recyclerView.paddingBottom + recyclerView.paddingTop)) / spanCount * ASPECT_RATIO +
                    recyclerView.paddingRight
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                endPadding.toInt(),
                recyclerView.paddingBottom
            )
        }
    }

    private fun observeViewModel() {
        // Loading state goes into the binding, which also triggers the delayed transition set up
        // in onCreate.
        viewModel.isLoading.observe(this) { isLoading -> binding.setIsLoading(isLoading) }
        viewModel.seenIds.observe(this) { adapter.seenContentIds = it }
        viewModel.drawingAppContent.observe(this) { pair ->
            val list = pair.first?.result?.toMutableList()
            // drawIndex is the first DRAW entry, or 0 when there is none (the -1 is coerced) or
            // when the list is null.
            val drawIndex = list?.indexOfFirst { it.contentCategory == ContentCategory.DRAW }?.coerceAtLeast(0) ?: 0
            // Each item of the second list takes the place of its matching entry, moved to the DRAW position
            if (list != null) {
                // Each swap inserts at the same fixed drawIndex, so later items end up ahead of
                // earlier ones. With [A, B, C] and drawIndex 1, the ids activeB and activeC give
                // [A, activeB, C] and then [A, activeC, activeB]. Items with no matching id are
                // dropped.
                for (content in pair.second) {
                    val id = content.id.removePrefix("active")
                    val index = list.indexOfFirst { it.id == id }
                    if (index != -1) {
                        list.removeAt(index)
                        list.add(drawIndex, content)
                    }
                }
            }
            // A null result shows an empty grid.
            adapter.contents = list ?: emptyList()
        }
        viewModel.avatarId.observe(this) { avatar ->
            if (avatar != null && avatar != "junior") {
                com.bumptech.glide.Glide.with(binding.profiles)
                    .load(com.valsafen.android.internal.ketnetjr.AvatarMapper.getAvatarResource(avatar))
                    .into(binding.profiles)
            } else {
                binding.profiles.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.profile_default))
            }
        }
    }

    /**
     * Intro callback: closes intro overlay and restores accessibility
     */
    override fun closeIntro() {
        // Acts only when the back stack has an entry. When it has none, nothing happens: the
        // first-start flag and the hidden accessibility state both stay as they are.
        if (supportFragmentManager.backStackEntryCount > 0) {
            viewModel.clearFirstStart()
            ViewCompat.setImportantForAccessibility(binding.constraintLayout, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)
            popFragment(R.id.fragment_overlay_container)
        }
    }

    /**
     * Intro callback: creates a new profile after closing intro
     */
    override fun onAddNewProfileClicked() {
        // The bitmap is captured before the intro is closed and is passed to the new-profile
        // screen as its background.
        val screenshot = binding.constraintLayout.saveViewBitmap(this)
        closeIntro()
        startActivity(
            NewProfileActivity.createIntent(
                this,
                justShowStories = false,
                backgroundBitmap = screenshot
            )
        )
    }

    /**
     * Only the background changes here; the tab state is left to HomeTabNavigator.
     */
    private fun selectCategory(anchor: ContentCategory) {
        binding.backgroundSwitcher.showBackground(anchor.category)
    }

    /**
     * Open search screen from header
     */
    private fun openSearch(view: View) {
        // Search, profile and favourites all follow the same pattern: the clicked header view is
        // handed to the target's intent factory along with this activity.
        startActivity(SearchActivity.createIntent(this, view))
    }

    /**
     * Open profile screen from header
     */
    private fun openProfile(view: View) {
        startActivity(ProfileActivity.createIntent(this, view))
    }

    /**
     * Open favourites screen from header
     */
    private fun openFavourites(view: View) {
        startActivity(FavouriteActivity.createIntent(this, view))
    }
}
