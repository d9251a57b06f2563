package be.zaltator.ketnet.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.valsafen.android.internal.views.s
import com.valsafen.android.internal.databinding.k2

class StampView(context: Context, attrs: AttributeSet?) : s(context, attrs) {
    /**
     * Created during construction, so it is ready once the view exists.
     */
    val binding = k2.d(LayoutInflater.from(context), this, true)
}
