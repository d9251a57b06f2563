/*
 * Function adapter used by the lazy delegate in DrawingFinalActivity; when invoked, it asks Koin
 * for DrawingViewModel2 with the given qualifier, owner source and parameters.
 */
package be.zaltator.ketnet.ui.flows.drawing

import android.content.ComponentCallbacks
import androidx.activity.ComponentActivity
import com.valsafen.android.internal.drawing.DrawingViewModel2
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DrawingFinalActivityViewModelProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val scopeSource: Function0<ViewModelOwner>,
        private val parameters: Function0<ParametersHolder>?) : Function0<DrawingViewModel2> {
    /**
     * The cast throws if the component is no ComponentActivity; the parameters lambda is passed
     * on, so it only runs if Koin builds a new instance.
     */
    override fun invoke(): DrawingViewModel2 = (callbacks as ComponentActivity).getViewModel(qualifier, scopeSource, parameters)
}
