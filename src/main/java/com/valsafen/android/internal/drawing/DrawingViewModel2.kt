/*
 * Exposes one drawing and its favourite state to the UI as LiveData. The repository's drawing
 * result is mapped into both the drawing itself and a loading flag. The active profile's
 * favourites are checked against a content id derived from the drawing id. Adding or removing a
 * favourite launches the profile repository call on the IO dispatcher inside viewModelScope.
 */
package com.valsafen.android.internal.drawing

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import be.zaltator.ketnet.data.model.Drawing
import be.zaltator.ketnet.data.model.NetWorkResult
import be.zaltator.ketnet.data.model.Profile
import be.zaltator.ketnet.data.model.transformDrawingIdToContentId
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.ProfileRepository

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DrawingViewModel2(drawingId: String, repository: ContentRepository, private val profileRepository: ProfileRepository) : ViewModel() {
    private val contentId = transformDrawingIdToContentId(drawingId)

    private val drawingResult: LiveData<NetWorkResult<Drawing>> = repository.liveDrawing(drawingId)
    val drawing = drawingResult.map(DrawingResultMapper()::apply)

    /**
     * False when there is no active profile or it has no favourites.
     */
    val isFavourite: LiveData<Boolean> = profileRepository.getLiveActiveProfile().map { profile: Profile? -> profile?.favourites?.contains(contentId) ?: false }

    /**
     * Returns the launched Job, which is cancelled together with viewModelScope when the ViewModel
     * is cleared.
     */
    fun addFavourite(): Job = viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
        profileRepository.addFavouriteToActiveProfile(contentId)
    }

    fun removeFavourite(): Job = viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
        profileRepository.removeFavouriteFromActiveProfile(contentId)
    }

    val isLoading: LiveData<Boolean> = drawingResult.map(LoadingStateMapper()::apply)

    // Only counts as loading while no result is available yet
    class LoadingStateMapper : Function<NetWorkResult<Drawing>, Boolean> {
        override fun apply(input: NetWorkResult<Drawing>): Boolean {
            return input is NetWorkResult.Loading && input.result == null
        }
    }

    class DrawingResultMapper : Function<NetWorkResult<Drawing>, Drawing?> {
        override fun apply(input: NetWorkResult<Drawing>): Drawing? {
            // Passes any state's result through unchanged, so the drawing may be null.
            return input.result
        }
    }

}
