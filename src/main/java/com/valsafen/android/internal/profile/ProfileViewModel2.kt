/*
 * Exposes the repository's live profiles sorted so that any profile whose first name is exactly
 * "Junior" comes last, and persists a chosen profile as selected on a coroutine that
 * viewModelScope cancels when the view model is cleared. The map re-sorts on every emission, and
 * because sortedWith is stable, the repository order is kept within each group.
 */
package com.valsafen.android.internal.profile

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import be.zaltator.ketnet.data.model.Profile
import be.zaltator.ketnet.domain.service.ProfileRepository
import kotlinx.coroutines.launch

class ProfileViewModel2(private val repository: ProfileRepository) : ViewModel() {

    val profiles: LiveData<List<Profile>> = repository.getLiveProfiles().map { ProfileListMapper().apply(it) }

    class ProfileListMapper : Function<List<Profile>, List<Profile>> {
        override fun apply(input: List<Profile>): List<Profile> {
            return input.sortedWith(ProfileNameComparator())
        }
    }

    // Orders profiles named "Junior" after all other profiles.
    class ProfileNameComparator : Comparator<Profile> {
        /**
         * compareValues orders false before true, so Junior against Anna gives 1. The match is
         * case-sensitive, and a null profile or first name counts as not Junior.
         */
        override fun compare(p0: Profile?, p1: Profile?): Int {
            val junior0 = p0?.firstName?.equals("Junior") ?: false
            val junior1 = p1?.firstName?.equals("Junior") ?: false
            return compareValues(junior0, junior1)
        }
    }

    fun selectProfile(selectedProfile: Profile) {
        viewModelScope.launch {
            // Persists a copy with selected set, leaving the passed instance unchanged.
            val profile = selectedProfile.copy(selected = true)
            repository.updateProfile(profile)
        }
    }

}
