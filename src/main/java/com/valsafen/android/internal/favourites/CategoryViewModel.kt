/*
 * Exposes a category's item, its content list, a loading flag and the active profile's seen and
 * favourite state as LiveData, each derived by mapping repository streams keyed by the category
 * id. Adding or removing the favourite runs as a coroutine in viewModelScope. isFavourite is never
 * set directly; it changes only when the live active-profile stream emits the updated profile.
 */
package com.valsafen.android.internal.favourites

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.NetWorkResult
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.ProfileRepository
import kotlinx.coroutines.launch

class CategoryViewModel(
    private val id: String,
    repository: ContentRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    private val categoryContent = repository.liveCategoryContent(id)

    val content: LiveData<Content?> =
        repository.liveContentItem(id).map { it.result }

    val contentList: LiveData<List<Content>> =
        categoryContent.map { it.result }

    /**
     * True only while loading with no items yet, so results already present during a reload keep
     * the loading state off.
     */
    val loading: LiveData<Boolean> =
        categoryContent.map { it is NetWorkResult.Loading && it.result.isEmpty() }

    /**
     * With no active profile, seenIds falls back to an empty list and isFavourite to false.
     */
    val seenIds: LiveData<List<String>> = profileRepository.getLiveActiveProfile().map { it?.seen ?: emptyList() }

    val isFavourite: LiveData<Boolean> = profileRepository.getLiveActiveProfile().map { it?.favourites?.contains(id) ?: false }

    fun addToFavourites() {
        viewModelScope.launch {
            profileRepository.addFavouriteToActiveProfile(id)
        }
    }

    fun removeFromFavourites() {
        viewModelScope.launch {
            profileRepository.removeFavouriteFromActiveProfile(id)
        }
    }

}
