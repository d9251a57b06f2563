package be.zaltator.ketnet.ui.util

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * A URLSpan drawn without an underline; subclasses decide what a click opens.
 */
open class URLSpanNoUnderline(url: String) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
