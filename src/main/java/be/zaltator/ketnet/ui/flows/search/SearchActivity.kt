/*
 * Hosts a search screen that opens with a reveal animation and takes a query typed into an
 * autocomplete field or spoken through a speech-input contract. Each submitted term is tracked and
 * handed to SearchViewModel, whose LiveData streams drive the views: searchState and
 * initialSearchState fill the horizontal result grid, autocompleteResults fill the dropdown, and
 * seenIds mark already-seen content. The grid adapter and dropdown adapter are built in
 * setupRecyclerView before any observer is registered, because every observer callback writes into
 * them.
 */
package be.zaltator.ketnet.ui.flows.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.transition.TransitionManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.util.ItemClickSupport
import com.valsafen.android.internal.search.SearchState
import com.valsafen.android.internal.search.SearchViewModel
import com.valsafen.android.internal.databinding.ActivitySearchBinding
import com.valsafen.android.internal.util3.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivity : com.valsafen.android.internal.activity2.RevealActivity() {
	private val viewModel: SearchViewModel by viewModel()

	companion object {

		// Packs RevealActivity arguments derived from startView into the intent, so the reveal can
		// start from that view.
		fun createIntent(context: Context, startView: View): Intent {
			val intent = Intent(context, SearchActivity::class.java)
			intent.putExtras(com.valsafen.android.internal.activity2.RevealActivity.createArgs(startView))
			return intent
		}
	}

	private lateinit var adapter: com.valsafen.android.internal.k6.ContentGridAdapter
	private lateinit var autoCompleteAdapter: ArrayAdapter<String>
	/**
	 * Registered while the activity is being constructed; the returned text is shown in the field
	 * and searched at once.
	 */
	private val resultLauncher = registerForActivityResult(com.valsafen.android.internal.o6.SpeechInputContract()) { result ->
		binding.search.setText(result)
		performSearch(result)
	}
	private lateinit var binding: ActivitySearchBinding



	/**
	 * Runs the default back handling first, then the slide-out finish.
	 */
	override fun onBackPressed() {
		super.onBackPressed()
		finishWithSlideOut()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
		// Starts a delayed transition on the root before each rebind, so layout changes caused by
		// bound values, such as the loading flag, animate.
		binding.addOnRebindCallback(object : OnRebindCallback<ActivitySearchBinding>() {
			override fun onPreBind(binding: ActivitySearchBinding): Boolean {
				TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
				return super.onPreBind(binding)
			}
		})

		// Must precede observeViewModel: observers assign to the lateinit adapter, and reading it
		// earlier throws UninitializedPropertyAccessException.
		setupRecyclerView()
		observeViewModel()
		binding.buttonBack.setOnClickListener { finishWithSlideOut() }
		binding.buttonSearch.setOnClickListener { resultLauncher.launch(null) }
		// Blank or whitespace-only text never reaches updateAutocompleteQuery, so clearing the
		// field keeps the last suggestions.
		binding.search.addTextChangeListener { s, _, _, _ ->
			s?.let {
				if (!s.isBlank()) viewModel.updateAutocompleteQuery(it.toString())
			}
		}
		// Either a hardware Enter key-down or the IME search action submits the current text;
		// returning false leaves the event to default handling.
		binding.search.setEditorActionListener { _, actionId, event ->
			if (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
				performSearch(binding.search.getText().toString())
			}
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				performSearch(binding.search.getText().toString())
			}
			return@setEditorActionListener false
		}
		// A null dropdown item is searched as an empty string.
		binding.search.setOnItemClickListener { _, _, position, _ ->
			performSearch(autoCompleteAdapter.getItem(position) ?: "")
		}

		// Clearing resets the query to empty and brings back the initial result list.
		binding.search.setOnClearClickListener {
			viewModel.updateSearchQuery("")
			showCurrentResults()
		}

		// Tracks the page only on first creation, not when the activity is recreated from saved
		// state.
		if (savedInstanceState == null) {
			com.valsafen.android.internal.analytics3.EbaTracker.trackPage(com.valsafen.android.internal.analytics3.EbaTracker.PageView.SearchPage(null))
		}

	}

	private fun setupRecyclerView() {
		binding.contentRecyclerview.setHasFixedSize(true)
		val spanCount = resources.getInteger(R.integer.contentSpanCount)
		val layoutManager = GridLayoutManager(this, spanCount, RecyclerView.HORIZONTAL, false)
		// View types 1 and 8 take two spans, all others one; in this horizontal grid spans are
		// rows, so with spanCount 3 such an item fills 2 of 3 rows.
		layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
			override fun getSpanSize(position: Int): Int {
				return when (adapter.getItemViewType(position)) {
					1,
					8 -> 2
					else -> 1
				}
			}
		}

		binding.contentRecyclerview.layoutManager = layoutManager
		// New items slide in from the right with an overshoot, over the platform's long animation
		// duration.
		val itemAnimator = jp.wasabeef.recyclerview.animators.SlideInRightAnimator(interpolator = OvershootInterpolator()).apply {
			addDuration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
		}
		binding.contentRecyclerview.itemAnimator = itemAnimator

		adapter = com.valsafen.android.internal.k6.ContentGridAdapter(spanCount)
		binding.contentRecyclerview.adapter = adapter

		// Clicks resolve the content at the clicked position; a null result is ignored.
		ItemClickSupport.getOrCreate(binding.contentRecyclerview)
				.setOnItemClickListener(object : ItemClickSupport.OnItemClickListener{
					override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
						adapter.getContentAt(position)?.let {
							com.valsafen.android.internal.util3.openContent(this@SearchActivity, it, v)
						}
					}
				})

		// Starts with an empty mutable list that updateAutoComplete refills.
		autoCompleteAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ArrayList())
		binding.search.setAdapter(autoCompleteAdapter)

		loadImage()
	}

	private fun loadImage() {
		com.bumptech.glide.Glide.with(this)
				.load(R.drawable.default_background)
				.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
				.apply(com.bumptech.glide.request.RequestOptions().placeholder(ColorDrawable(Color.TRANSPARENT)).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))
				.into(binding.background)
	}

	/**
	 * Hides the keyboard and clears focus before updating the query; results come back through the
	 * searchState observer, not from this call.
	 */
	private fun performSearch(term: String) {
		hideKeyboard()
		binding.search.clearFocus()
		com.valsafen.android.internal.analytics3.EbaTracker.trackPage(com.valsafen.android.internal.analytics3.EbaTracker.PageView.SearchPage(term))
		viewModel.updateSearchQuery(term)
	}

	/**
	 * Does nothing when the initial state has no value or no items.
	 */
	private fun showCurrentResults() {
		viewModel.initialSearchState.value?.items?.let {
			binding.contentRecyclerview.visibility = View.VISIBLE
			adapter.contents = it
		}
	}

	private fun observeViewModel() {
		viewModel.searchState.observe(this, ::applySearchState)
		viewModel.initialSearchState.observe(this, ::showResults)
		viewModel.autocompleteResults.observe(this, ::updateAutoComplete)
		viewModel.seenIds.observe(this, ::showFilteredResults)
	}

	/**
	 * The grid is shown only when not loading and results exist, while the no-results layout
	 * follows noResults alone; items are assigned in every case.
	 */
	private fun applySearchState(state: SearchState) {
		binding.setIsLoading(state.loading)
		binding.contentRecyclerview.visibility = if (!state.loading && !state.noResults) View.VISIBLE else View.GONE
		binding.noSearchLayout.visibility = if (state.noResults) View.VISIBLE else View.GONE
		adapter.contents = state.items
	}

	private fun showResults(state: SearchState) {
		binding.contentRecyclerview.visibility = View.VISIBLE
		adapter.contents = state.items
	}

	/**
	 * After replacing the suggestions, the filter is rerun with the current text so the dropdown
	 * matches what is typed.
	 */
	private fun updateAutoComplete(list: List<String?>) {
		autoCompleteAdapter.clear()
		autoCompleteAdapter.addAll(list)
		autoCompleteAdapter.filter.filter(binding.search.getText())
	}

	private fun showFilteredResults(list: List<String>) {
		adapter.seenContentIds = list
	}

	override fun getRevealTarget(): View {
		return binding.root
	}
}
