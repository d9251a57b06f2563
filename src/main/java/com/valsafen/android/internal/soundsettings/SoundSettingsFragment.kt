/*
 * Binds a settings switch to the active profile's sounds flag: the view model's LiveData sets the
 * switch, and user toggles go back through the view model, which writes the change to the profile
 * so the LiveData emits the new value.
 */
package com.valsafen.android.internal.soundsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.valsafen.android.internal.databinding.FragmentSettingsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SoundSettingsFragment : Fragment() {
    private val viewModel: SoundSettingsViewModel by viewModel()

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSoundsEnabled()
        binding.soundsSwitch.setOnCheckedChangeListener { buttonView, isChecked -> onSwitchChanged(buttonView, isChecked) }
    }

    private fun observeSoundsEnabled() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and no stale
        // binding is touched.
        viewModel.soundsEnabled.observe(viewLifecycleOwner) { updateSwitch(it) }
    }

    private fun updateSwitch(soundEnabled: Boolean) {
        binding.soundsSwitch.isChecked = soundEnabled
    }

    private fun onSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.updateSoundsEnabled(isChecked)
    }
}
