package be.zaltator.ketnet.ui.flows.drawing

import android.content.ComponentCallbacks
import com.valsafen.android.internal.drawing.x
import org.koin.core.qualifier.Qualifier

class DrawingFinalActivityViewModelProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val scopeSource: Function0<com.valsafen.android.internal.tm.a>,
        private val parameters: Function0<com.valsafen.android.internal.hn.a>?) : Function0<x> {
    /**
     * Invoked once by the lazy viewModel delegate in DrawingFinalActivity, whose parameters lambda
     * supplies the drawing id.
     */
    override fun invoke(): x = com.valsafen.android.internal.vm.a.b(callbacks, qualifier, x::class, scopeSource, parameters)
}
