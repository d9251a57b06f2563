/*
 * Holds one content screen's state around a content id kept in contentIdLiveData. Each new id is
 * switch-mapped into two streams: the content item, loaded through ContentItemSwitchMapper, and a
 * suggestions result built from the active profile's seen list. Both suggestions and
 * firstSuggestion are mapped from that single result. Favourite and seen changes run in
 * viewModelScope against the profile repository, and isFavourite follows the live active profile.
 */
package com.valsafen.android.internal.contentviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.NetWorkResult
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContentViewModel(
    // initial/passed content id
    val contentId: String, contentRepository: ContentRepository, val profileRepository: ProfileRepository

) : ViewModel() {

    private val contentIdLiveData: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * This must stay declared above suggestions and firstSuggestion, because their initializers
     * map it during construction and would otherwise read it before it is set.
     */
    private val suggestionsResult: LiveData<NetWorkResult<List<Content>>> =
        contentIdLiveData.switchMap { id ->
            liveData(
                context = viewModelScope.coroutineContext + Dispatchers.Default
            ) {
                val currentActiveProfile = profileRepository.getCurrentActiveProfile()
                // With no active profile, or a profile with no seen list, an empty list is passed
                // on.
                val seen = currentActiveProfile?.seen ?: listOf()
                emitSource(
                    contentRepository.liveSuggestions(
                        id, seen
                    )
                )
            }
        }

    internal var content: Content? = null

    private val contentItem: LiveData<Content> =
        contentIdLiveData.switchMap(ContentItemSwitchMapper(contentRepository, this)::apply)

    val suggestions: LiveData<List<Content>> = suggestionsResult.map(SuggestionsMapper()::apply)

    val firstSuggestion: LiveData<Content?> = suggestionsResult.map(FirstSuggestionMapper()::apply)

    init {
        // postValue may be called from any thread and hands the id to the main thread later, which
        // starts both switchMaps.
        contentIdLiveData.postValue(contentId)
    }

    fun addFavourite() {
        this.viewModelScope.launch { profileRepository.addFavouriteToActiveProfile(this@ContentViewModel.contentId) }
    }

    fun getContentItem(): LiveData<Content> {
        return contentItem
    }

    fun markSeen(contentId: String) {
        this.viewModelScope.launch { profileRepository.addSeenToActiveProfile(contentId) }
    }

    fun removeFavourite() {
        this.viewModelScope.launch { profileRepository.removeFavouriteFromActiveProfile(this@ContentViewModel.contentId) }
    }

    fun setContent(content: Content) {
        // The content is stored before the id changes because ContentItemSwitchMapper reads it
        // when the new id arrives, and setValue here must run on the main thread.
        this.content = content
        this.contentIdLiveData.value = content.id
    }

    val isFavourite: LiveData<Boolean> = profileRepository.getLiveActiveProfile().map {
        // This is false when there is no active profile or the profile has no favourites, and it
        // always checks the constructor's contentId.
        return@map it?.favourites?.contains(contentId) ?: false
    }

}
