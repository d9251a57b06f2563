package be.zaltator.ketnet.ui.flows.drawing

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.valsafen.android.internal.viewmodel.a

class DrawingFinalActivityViewModelFactory(private val callbacks: ComponentCallbacks): Function0<a>{
    /**
     * The hard cast requires a ViewModelStoreOwner. The saved-state owner is optional and becomes
     * null when the cast fails.
     */
    override fun invoke(): a = a.b(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}
