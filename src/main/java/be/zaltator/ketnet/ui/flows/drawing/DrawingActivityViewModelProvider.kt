/*
 * Function adapter that, when invoked, asks Koin for the DrawingViewModel of the given activity,
 * passing along its qualifier, owner source and parameters.
 */
package be.zaltator.ketnet.ui.flows.drawing

import android.content.ComponentCallbacks
import androidx.activity.ComponentActivity
import com.valsafen.android.internal.drawing.DrawingViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DrawingActivityViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val scopeSource: Function0<ViewModelOwner>,
    private val parameters: Function0<ParametersHolder>?) : Function0<DrawingViewModel> {
    /**
     * The cast throws if the component is no ComponentActivity; Koin returns the instance held by
     * the owner's store, so repeated calls share one view model.
     */
    override fun invoke(): DrawingViewModel = (callbacks as ComponentActivity).getViewModel(qualifier, scopeSource, parameters)
}
