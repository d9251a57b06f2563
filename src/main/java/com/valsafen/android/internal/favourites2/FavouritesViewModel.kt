/*
 * Publishes the active profile's favourite content as LiveData of FavouriteState. activeProfile
 * merges the profile fetched on refresh with the repository's live profile, and whichever source
 * emitted most recently wins. favourites switches to a new content stream each time that profile
 * changes. Calling refreshActiveProfile feeds a freshly fetched profile into the same chain.
 */
package com.valsafen.android.internal.favourites2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.NetWorkResult
import be.zaltator.ketnet.data.model.Profile
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavouritesViewModel(private val profileRepository: ProfileRepository, contentRepository: ContentRepository) : ViewModel() {

    /**
     * isLoading is true while the repository's result is NetWorkResult.Loading. favourites
     * defaults to an empty list, as for the null-profile state.
     */
    data class FavouriteState(val favourites: List<Content> = emptyList(),
                              val isLoading : Boolean)

    private val selectedProfile = MutableLiveData<Profile?>()

    // Follows both the explicitly refreshed profile and the repository's live active profile
    val activeProfile = MediatorLiveData<Profile?>().apply {
        addSource(selectedProfile) {
            this.value = it
        }
        addSource(profileRepository.getLiveActiveProfile()) {
            this.value = it
        }
    }

    /**
     * On each new profile, switchMap drops the previous inner LiveData and its repository source,
     * so only the latest profile's favourites are emitted.
     */
    val favourites = activeProfile.switchMap {
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            if (it != null) {
                // Every NetWorkResult is mapped, including loading ones, with result.result passed
                // as the list.
                emitSource(contentRepository.liveContentItems(it.favourites).map { result -> FavouriteState(result.result, result is NetWorkResult.Loading)})
            } else {
                emit(FavouriteState(isLoading = false))
            }
        }
    }

    fun refreshActiveProfile() {
        viewModelScope.launch {
            // postValue delivers the fetched profile to the main thread asynchronously.
            // activeProfile then takes it, overriding the live repository value until that source
            // emits again.
            selectedProfile.postValue(profileRepository.getCurrentActiveProfile())
        }
    }
}
