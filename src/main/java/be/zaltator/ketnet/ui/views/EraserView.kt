package be.zaltator.ketnet.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import be.zaltator.ketnet.ketnetjr.R

import com.valsafen.android.internal.views.SelectableLayout

class EraserView : SelectableLayout {

    private val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflate(context, R.layout.view_eraser, this)
    }

    // Clears the view cache
    override fun clearViewCache() {
        viewCache.clear()
    }

    // Returns the view with the given id, looked up once and cached afterwards
    override fun findCachedView(viewId: Int): View? {
        // Only views that were found are cached, so a missing id is searched again on every call.
        val view = viewCache[viewId] ?: findViewById<View>(viewId)
        if (view != null) {
            viewCache[viewId] = view
        }
        return view
    }
}
