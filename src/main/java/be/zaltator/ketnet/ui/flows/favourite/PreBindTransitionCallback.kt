package be.zaltator.ketnet.ui.flows.favourite

import android.transition.TransitionManager
import android.view.ViewGroup

import androidx.databinding.OnRebindCallback

import com.valsafen.android.internal.databinding.FavouriteActivityBinding

/**
 * An OnRebindCallback that begins a delayed transition on the binding's root view before each
 * rebind, so that visibility changes made by the binding are animated.
 */
class PreBindTransitionCallback : OnRebindCallback<FavouriteActivityBinding>() {
    override fun onPreBind(binding: FavouriteActivityBinding): Boolean {
        val rootViewGroup = binding.root as ViewGroup
        TransitionManager.beginDelayedTransition(rootViewGroup)
        // The default result lets the rebind proceed; returning false would cancel it.
        return super.onPreBind(binding)
    }
}
