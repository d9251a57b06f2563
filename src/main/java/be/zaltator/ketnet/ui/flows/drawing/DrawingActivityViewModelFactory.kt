/*
 * Supplies the Koin ViewModelOwner for the drawing activity's view model lookup.
 */
package be.zaltator.ketnet.ui.flows.drawing

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class DrawingActivityViewModelFactory(private val callbacks: ComponentCallbacks): Function0<ViewModelOwner>{
    /**
     * The hard cast throws if the component is no ViewModelStoreOwner, while the saved state owner
     * is optional.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}
