package com.valsafen.android.internal.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.NetWorkResult
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.ProfileRepository
import kotlinx.coroutines.launch

/**
 * One content item (an HTML game) by id, its loading state and whether the active profile has it
 * as a favourite.
 */
class DetailViewModel(
    private val id: String,
    repository: ContentRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    private val contentResult: LiveData<NetWorkResult<Content>> = repository.liveContentItem(id)

    val content: LiveData<Content?> = contentResult.map { it.result }

    /**
     * Loading only while nothing is cached yet.
     */
    val isLoading: LiveData<Boolean> = contentResult.map { it is NetWorkResult.Loading && it.result == null }

    /**
     * With no active profile, the item is never reported as a favourite.
     */
    val isFavourite: LiveData<Boolean> = profileRepository.getLiveActiveProfile().map { it?.favourites?.contains(id) ?: false }

    fun addFavourite() {
        viewModelScope.launch {
            profileRepository.addFavouriteToActiveProfile(id)
        }
    }

    fun removeFavourite() {
        viewModelScope.launch {
            profileRepository.removeFavouriteFromActiveProfile(id)
        }
    }
}
