/*
 * Hooks into data binding for the profile screen.
 */
package be.zaltator.ketnet.ui.flows.profile

import android.transition.TransitionManager
import android.view.ViewGroup
import androidx.databinding.OnRebindCallback
import com.valsafen.android.internal.databinding.ActivityProfileBinding

// Animates the layout changes caused by each rebind.
class TransitionRebindCallback : OnRebindCallback<ActivityProfileBinding>() {

    override fun onPreBind(binding: ActivityProfileBinding): Boolean {
        // The root is cast to ViewGroup, so a layout whose root is not a ViewGroup throws here.
        TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
        return super.onPreBind(binding)
    }

}
