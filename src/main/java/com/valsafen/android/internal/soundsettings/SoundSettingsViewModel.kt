/*
 * Exposes the active profile's sounds flag and writes changes to it through the profile
 * repository.
 */
package com.valsafen.android.internal.soundsettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import be.zaltator.ketnet.domain.service.ProfileRepository
import kotlinx.coroutines.launch

class SoundSettingsViewModel(
    private val profileRepository: ProfileRepository
) : ViewModel() {
    /**
     * With no active profile (null), this maps to false.
     */
    val soundsEnabled: LiveData<Boolean> = profileRepository.getLiveActiveProfile().map { it?.soundsEnabled == true }

    fun updateSoundsEnabled(enabled: Boolean) {
        viewModelScope.launch {
            // When no profile is active, nothing is written.
            profileRepository.getCurrentActiveProfile()?.let {
                profileRepository.updateProfile(it.copy(soundsEnabled = enabled))
            }
        }
    }

}
