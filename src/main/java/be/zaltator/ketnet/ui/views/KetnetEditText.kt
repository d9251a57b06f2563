/*
 * A LinearLayout that inflates a label and an edit field and maps styled XML attributes onto them.
 * The constructor inflates the binding, sets centered bold text, and installs a TextWatcher that
 * forwards each change to onTextChangeListener. It then applies only the attributes actually set
 * in XML, so their order in the layout file can override the init defaults. Afterwards callers
 * read and write the field through getText, setText and clearText, and can attach one editor
 * action listener.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import be.zaltator.ketnet.ketnetjr.R

import com.valsafen.android.internal.databinding.ViewKetnetEditTextBinding

class KetnetEditText(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding: ViewKetnetEditTextBinding

    private var editorActionListener: TextView.OnEditorActionListener? = null

    /**
     * Receives the full new text on every change, including changes made by setText and clearText,
     * because the watcher forwards from onTextChanged.
     */
    var onTextChangeListener: ((String?) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated views become children of this layout, and binding
        // then holds references to them.
        binding = ViewKetnetEditTextBinding.inflate(inflater, this, true)
        binding.editText.apply {
            gravity = Gravity.CENTER
            setTypeface(null, Typeface.BOLD)
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChangeListener?.invoke(sequence?.toString())
            }

        })
        // The context parameter is nullable; with a null context, every attribute is skipped and
        // only the init defaults apply.
        val nullableAttrs =
            context?.obtainStyledAttributes(attrs, R.styleable.KetnetEditText)
        nullableAttrs?.let {
            // indexCount and getIndex visit only attributes present in XML, so the fallback values
            // passed to the getters apply only when a present value can't be resolved.
            for (i in 0 until it.indexCount) {
                val index = it.getIndex(i)
                when (index) {
                    R.styleable.KetnetEditText_android_text -> {
                        // binding.label keeps its inflated visibility unless android:text is present
                        // in the attributes.
                        if (it.getString(index) != null) {
                            binding.label.text = it.getString(index)
                            binding.label.visibility = View.VISIBLE
                        } else {
                            binding.label.visibility = View.GONE
                        }

                    }

                    R.styleable.KetnetEditText_android_textSize -> {
                        // getDimension already returns pixels, so the size is applied with
                        // COMPLEX_UNIT_PX to avoid scaling it a second time.
                        binding.editText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, it.getDimension(
                                index, resources.getDimensionPixelSize(R.dimen.text_edittext_size).toFloat()
                            )
                        )
                    }

                    R.styleable.KetnetEditText_android_textColor -> {
                        binding.editText.setTextColor(
                            it.getColor(
                                index, ContextCompat.getColor(context, R.color.blue_dark)
                            )
                        )
                    }

                    R.styleable.KetnetEditText_android_gravity -> {
                        // This replaces the Gravity.CENTER set earlier in init.
                        binding.editText.gravity = it.getInt(
                            index, Gravity.CENTER
                        )
                    }

                    R.styleable.KetnetEditText_android_hint -> {
                        binding.editText.hint = it.getString(index)
                    }

                    R.styleable.KetnetEditText_maxLength -> {
                        // Two-character fields get a spaced-out, extra bold style
                        if (it.getInt(index, 10) == 2) {
                            binding.editText.setBackgroundResource(R.drawable.bg_blue_rounded)
                            binding.editText.setPadding(30, 0, 30, 10)
                            binding.editText.letterSpacing = 0.60f
                            binding.editText.typeface = Typeface.createFromAsset(
                                context?.assets,
                                "fonts/Ketnet-ProximaNova-Extrabld.otf"
                            )
                        } else {
                            binding.editText.letterSpacing = 0.00f
                            binding.editText.setPadding(30, 10, 0, 10)
                        }
                        // The length filter is appended to any filters already on the field rather
                        // than replacing them. With maxLength=6, input beyond six characters is
                        // rejected.
                        binding.editText.filters = arrayOf(
                            *binding.editText.filters,
                            InputFilter.LengthFilter(it.getInt(index, 10))
                        )
                    }
                    R.styleable.KetnetEditText_android_inputType -> {
                        binding.editText.inputType = it.getInt(
                            index,
                            0
                        )
                    }

                    R.styleable.KetnetEditText_android_imeOptions -> {
                        binding.editText.imeOptions = it.getInt(
                            index, 0
                        )
                    }
                }
            }
        }
        // This recycle call must come after the loop, because every value is read from the
        // TypedArray before it is released.
        nullableAttrs?.recycle()
    }

    fun clearText() {
        binding.editText.setText("")
    }

    fun getText(): Editable? {
        return binding.editText.text
    }

    fun setText(text: String?) {
        binding.editText.setText(text)
    }

    fun setEditorActionListener(editorActionListener: TextView.OnEditorActionListener?) {
        // Only the first non-null listener is stored. Later calls are ignored, so a stored
        // listener can't be replaced or cleared, while a null argument leaves the slot open.
        if (this.editorActionListener == null) {
            this.editorActionListener = editorActionListener
            binding.editText.setOnEditorActionListener(this.editorActionListener)
        }
    }
}
