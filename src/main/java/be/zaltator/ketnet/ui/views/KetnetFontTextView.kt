/*
 * A text view that switches to the extrabold asset font each time it is attached to a window,
 * using one Typeface that is loaded once and shared across all instances through the companion
 * object.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

class KetnetFontTextView : androidx.appcompat.widget.AppCompatTextView {
    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {

    }

    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(
        context,
        attributeSet,
        i
    ) {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        typeface = loadTypeface(context)
    }

    companion object {
        private var sharedTypeface: Typeface? = null

        /**
         * The first call reads the font from assets and caches it. Later calls return the cached
         * object and ignore the context passed in.
         */
        fun loadTypeface(context: Context): Typeface =
            sharedTypeface ?: Typeface.createFromAsset(context.assets, "fonts/Ketnet-ProximaNova-Extrabld.otf")
                .also { sharedTypeface = it }
    }
}
