/*
 * Wraps an autocomplete text field and a clear button, inflated through a view binding, and passes
 * the public setters on to the text field. An internal watcher shows the clear button only while
 * there is text. Clicking the button empties the field first and then calls the optional clear
 * listener. Callers can add extra change callbacks through a forwarder that reports only
 * onTextChanged.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.valsafen.android.internal.databinding.ViewKetnetAutocompleteEdittextBinding

class KetnetAutoCompleteEditText : LinearLayout {

    private val viewCache = mutableMapOf<Int, View>()

    private lateinit var binding: ViewKetnetAutocompleteEdittextBinding

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(text: Editable) {
            // binding.clearButton is shown only while the text is non-empty. INVISIBLE keeps its space when
            // it is hidden.
            binding.clearButton.visibility = if (text.toString().isNotEmpty()) VISIBLE else INVISIBLE
        }
    }

    /**
     * This is the only constructor, so the view can be created only with a context and an
     * attribute set.
     */
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        binding = ViewKetnetAutocompleteEdittextBinding.inflateLayout(LayoutInflater.from(context), this, true)
        // Suggestions appear once a single character has been typed.
        binding.autoText.setThreshold(1)
        binding.autoText.setScrollBarSize(0)
        binding.autoText.addTextChangedListener(textWatcher)
        binding.autoText.hint = "Zoeken op Example Kids"
        // Starts hidden, which matches the empty text before any input.
        binding.clearButton.visibility = INVISIBLE
        binding.clearButton.setOnClickListener {
            // This change fires textWatcher and hides binding.clearButton before onClearClickListener is
            // called.
            binding.autoText.setText("")
            onClearClickListener?.onClick(it)
        }
    }

    /**
     * Only one clear listener is kept; each call to setOnClearClickListener replaces the previous
     * one.
     */
    private var onClearClickListener: OnClickListener? = null

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findViewCached(viewId: Int): View? {
        val view = viewCache[viewId] ?: findViewById<View>(viewId)
        if (view != null) {
            viewCache[viewId] = view
        }
        return view
    }

    /**
     * Returns the live editable of the text field, which may be null.
     */
    fun getText(): Editable? = binding.autoText.text

    fun requestTextFocus() {
        binding.autoText.requestFocus()
    }

    fun setAdapter(adapter: ArrayAdapter<String>?) {
        binding.autoText.setAdapter(adapter)
    }

    fun setOnClearClickListener(onClickListener: OnClickListener) {
        onClearClickListener = onClickListener
    }

    fun setOnItemClickListener(onItemClickListener: AdapterView.OnItemClickListener?) {
        binding.autoText.onItemClickListener = onItemClickListener
    }

    fun setText(text: String?) {
        // Changing the text this way also runs the internal watcher, so the clear button follows
        // the new content.
        binding.autoText.setText(text)
    }

    private var editorActionListener: TextView.OnEditorActionListener? = null

    /**
     * Only the first non-null listener takes effect: after one is stored, later calls are ignored,
     * so it can be neither replaced nor removed here.
     */
    fun setEditorActionListener(listener: TextView.OnEditorActionListener?) {
        if (editorActionListener == null) {
            editorActionListener = listener
            binding.autoText.setOnEditorActionListener(listener)
        }
    }

    /**
     * Each call adds another watcher, and none is ever removed, so calling this twice forwards
     * every change twice.
     */
    fun addTextChangeListener(action: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
        binding.autoText.addTextChangedListener(TextChangeForwarder(action))
    }

    class TextChangeForwarder(private val action: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit) :
        TextWatcher {

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        /**
         * Only this callback reaches the action, receiving the changed range with start, removed
         * length before and added length count.
         */
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            action(text, start, before, count)
        }
    }
}
