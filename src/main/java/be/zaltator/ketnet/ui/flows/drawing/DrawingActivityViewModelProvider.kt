package be.zaltator.ketnet.ui.flows.drawing

import android.content.ComponentCallbacks
import com.valsafen.android.internal.drawing.e0
import org.koin.core.qualifier.Qualifier

class DrawingActivityViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val scopeSource: Function0<com.valsafen.android.internal.tm.a>,
    private val parameters: Function0<com.valsafen.android.internal.hn.a>?) : Function0<e0> {
    /**
     * Asks for e0 by its class, passing the qualifier, scope source and optional parameters
     * through unchanged.
     */
    override fun invoke(): e0 = com.valsafen.android.internal.vm.a.b(callbacks, qualifier, e0::class, scopeSource, parameters)
}
