/*
 * Hook run before each rebind pass of the final drawing screen's binding, so that views changed by
 * the binding can be animated.
 */
package be.zaltator.ketnet.ui.flows.drawing

import android.transition.TransitionManager
import android.view.ViewGroup
import androidx.databinding.OnRebindCallback
import com.valsafen.android.internal.databinding.ActivityFinalDrawingBinding

// Animates the layout changes caused by each rebind.
class DrawingFinalRebindCallback : OnRebindCallback<ActivityFinalDrawingBinding>() {
    override fun onPreBind(binding: ActivityFinalDrawingBinding): Boolean {
        // The transition must begin before the views change so that it can record their old layout
        // and animate to the new one.
        TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
        return super.onPreBind(binding)
    }
}
