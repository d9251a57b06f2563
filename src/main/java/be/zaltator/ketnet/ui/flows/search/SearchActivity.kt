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
import com.valsafen.android.internal.search.l
import com.valsafen.android.internal.search.m
import com.valsafen.android.internal.databinding.u
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivity : com.valsafen.android.internal.b6.a() {
	private val viewModel: m by viewModel()

	companion object {

		fun createIntent(context: Context, startView: View): Intent {
			val intent = Intent(context, SearchActivity::class.java)
			intent.putExtras(com.valsafen.android.internal.b6.a.j.a(startView))
			return intent
		}
	}

	private lateinit var adapter: com.valsafen.android.internal.k6.a
	private lateinit var autoCompleteAdapter: ArrayAdapter<String>
	/**
	 * Registered as a field so it exists before the activity is started, as the result API
	 * requires.
	 */
	private val resultLauncher = registerForActivityResult(com.valsafen.android.internal.o6.a()) { result ->
		binding.g.setText(result)
		performSearch(result)
	}
	private lateinit var binding: u



	override fun onBackPressed() {
		super.onBackPressed()
		g()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
		binding.addOnRebindCallback(object : OnRebindCallback<u>() {
			override fun onPreBind(binding: u): Boolean {
				// Starting a delayed transition before each rebind animates the layout changes the
				// binding makes.
				TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
				return super.onPreBind(binding)
			}
		})

		setupRecyclerView()
		observeViewModel()
		binding.b.setOnClickListener { g() }
		binding.c.setOnClickListener { resultLauncher.launch(null) }
		binding.g.addTextChangeListener { s, _, _, _ ->
			s?.let {
				// Blank or whitespace-only text never reaches the view model.
				if (!s.isBlank()) viewModel.a(it.toString())
			}
		}
		binding.g.setEditorActionListener { _, actionId, event ->
			if (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
				performSearch(binding.g.text.toString())
			}
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				performSearch(binding.g.text.toString())
			}
			// Returning false leaves the key or IME action to default handling after the search is
			// started.
			return@setEditorActionListener false
		}
		binding.g.setOnItemClickListener { _, _, position, _ ->
			performSearch(autoCompleteAdapter.getItem(position) ?: "")
		}

		binding.g.setOnClearClickListener {
			viewModel.f("")
			showCurrentResults()
		}

		// Runs only on a fresh start, not when the activity is recreated with saved state.
		if (savedInstanceState == null) {
			com.valsafen.android.internal.z5.a.a.g(com.valsafen.android.internal.z5.a.b.q(null))
		}

	}

	private fun setupRecyclerView() {
		binding.d.setHasFixedSize(true)
		val spanCount = resources.getInteger(R.integer.contentSpanCount)
		val layoutManager = GridLayoutManager(this, spanCount, RecyclerView.HORIZONTAL, false)
		layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
			override fun getSpanSize(position: Int): Int {
				// Spans run vertically here because the grid is horizontal, so view types 1 and 8
				// fill two rows; with a span count of 3 such an item takes two of the three rows.
				return when (adapter.getItemViewType(position)) {
					1,
					8 -> 2
					else -> 1
				}
			}
		}

		binding.d.layoutManager = layoutManager
		val itemAnimator = com.valsafen.android.internal.d6.a(interpolator = OvershootInterpolator()).apply {
			addDuration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
		}
		binding.d.itemAnimator = itemAnimator

		// The span lookup reads this lateinit adapter only at layout time, which comes after this
		// assignment; a layout pass before it would throw.
		adapter = com.valsafen.android.internal.k6.a(spanCount)
		binding.d.adapter = adapter

		ItemClickSupport.from(binding.d)
				.setOnItemClickListener(object : ItemClickSupport.OnItemClickListener{
					override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
						adapter.b(position)?.let {
							com.valsafen.android.internal.a7.b.e(this@SearchActivity, it, v)
						}
					}
				})

		autoCompleteAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ArrayList())
		binding.g.setAdapter(autoCompleteAdapter)

		loadImage()
	}

	private fun loadImage() {
		com.valsafen.android.internal.u5.a.l(this)
				.load(R.drawable.default_background)
				.u1(com.valsafen.android.internal.i8.c().h())
				.a(com.valsafen.android.internal.p8.c().o0(ColorDrawable(Color.TRANSPARENT)).c().i(com.valsafen.android.internal.y7.d.d))
				.Z0(binding.a)
	}

	private fun performSearch(term: String) {
		com.valsafen.android.internal.a7.h.l(this)
		binding.g.clearFocus()
		com.valsafen.android.internal.z5.a.a.g(com.valsafen.android.internal.z5.a.b.q(term))
		viewModel.f(term)
	}

	private fun showCurrentResults() {
		// If there is no value or it holds no list, nothing changes, including list visibility.
		viewModel.g.value?.a?.let {
			binding.d.visibility = View.VISIBLE
			adapter.d(it)
		}
	}

	private fun observeViewModel() {
		viewModel.f.observe(this, ::applySearchState)
		viewModel.g.observe(this, ::showResults)
		viewModel.e.observe(this, ::updateAutoComplete)
		viewModel.d.observe(this, ::showFilteredResults)
	}

	private fun applySearchState(state: l) {
		binding.h(state.b)
		// The list shows only when both flags are false.
		binding.d.visibility = if (!state.b && !state.c) View.VISIBLE else View.GONE
		binding.f.visibility = if (state.c) View.VISIBLE else View.GONE
		adapter.d(state.a)
	}

	private fun showResults(state: l) {
		binding.d.visibility = View.VISIBLE
		adapter.d(state.a)
	}

	private fun updateAutoComplete(list: List<String?>) {
		autoCompleteAdapter.clear()
		autoCompleteAdapter.addAll(list)
		// Refilters with the current text so the dropdown matches what is already typed.
		autoCompleteAdapter.filter.filter(binding.g.text)
	}

	private fun showFilteredResults(list: List<Content>) {
		adapter.f(list)
	}

	override fun z(): View {
		return binding.root
	}
}
