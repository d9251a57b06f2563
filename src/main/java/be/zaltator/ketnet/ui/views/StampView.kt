/*
 * Selectable layout that inflates the stamp layout into itself and exposes the generated binding,
 * so callers can reach its child views.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.valsafen.android.internal.views.SelectableLayout
import com.valsafen.android.internal.databinding.ViewStampBinding

class StampView(context: Context, attrs: AttributeSet?) : SelectableLayout(context, attrs) {
    val binding = ViewStampBinding.inflate(LayoutInflater.from(context), this, true)
}
