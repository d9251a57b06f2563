/*
 * Exposes the stored profiles to the UI with the selected one first, and deletes a profile
 * together with its active drawings and their thumbnail files.
 */
package com.valsafen.android.internal.profiles2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import be.zaltator.ketnet.data.model.Profile
import be.zaltator.ketnet.data.model.getThumbnailFile
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.ProfileRepository
import kotlinx.coroutines.launch

class ProfileViewModel(private val profileRepository: ProfileRepository, private val juniorContentRepository: ContentRepository) :
    ViewModel() {

    /**
     * Sorting by !selected puts selected profiles first, because false orders before true;
     * sortedWith is stable, so the other profiles keep repository order.
     */
    val profiles: LiveData<List<Profile>> = profileRepository.getLiveProfiles().map { profiles ->
        profiles.sortedWith(compareBy({ !it.selected }))
    }

    fun deleteProfile(context: Context, profile: Profile) {
        viewModelScope.launch {
            val activeDrawings = juniorContentRepository.getActiveDrawingsForProfile(profile)
            activeDrawings.forEach {
                val thumbnail = it.getThumbnailFile(context)
                thumbnail?.delete()
                juniorContentRepository.deleteActiveDrawing(it)
            }
            // Runs only after the drawing loop finishes, so the profile's drawings and thumbnails
            // are removed before the profile itself.
            profileRepository.deleteProfile(profile)
        }
    }

}
