/*
 * Derives home-screen state from repository LiveData: a loading flag from the home content, and
 * seen IDs, avatar ID and drawing-app content from the active profile. The three profile-based
 * values each map the same active-profile stream separately. Refreshing runs in the ViewModel's
 * coroutine scope and ignores exceptions, so callers learn the outcome only through the observed
 * LiveData. The first-start flag is read and cleared straight through the settings repository.
 */
package com.valsafen.android.internal.home

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.NetWorkResult
import be.zaltator.ketnet.data.model.Profile
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.domain.service.SettingsRepository
import kotlinx.coroutines.launch

class HomeViewModel(
    private val contentRepository: ContentRepository,
    private val settingsRepository: SettingsRepository,
    profileRepository: ProfileRepository
) : ViewModel() {
    /**
     * True only for a Loading result whose list is empty, so a reload that already has items shows
     * no loading state; e.g. Loading with an empty list gives true, Loading with three items gives
     * false.
     */
    val isLoading: LiveData<Boolean> = contentRepository.getLiveHomeContent().map(LoadingEmptyMapper()::apply)
    /**
     * A null active profile yields an empty list, never null.
     */
    val seenIds: LiveData<List<String>> = profileRepository.getLiveActiveProfile().map(SeenIdsMapper()::apply)
    val avatarId: LiveData<String?> = profileRepository.getLiveActiveProfile().map(AvatarIdMapper()::apply)
    /**
     * switchMap swaps the source each time the active profile changes; with no profile it emits a
     * Loading result with empty lists, so observers see a pending state rather than nothing.
     */
    val drawingAppContent: LiveData<Pair<NetWorkResult<List<Content>>, List<Content>>> = profileRepository.getLiveActiveProfile().switchMap {
        if (it != null) {
            return@switchMap contentRepository.getLiveDrawingAppContent(it)
        } else {
            return@switchMap MutableLiveData<Pair<NetWorkResult<List<Content>>, List<Content>>>(Pair(NetWorkResult.loading(emptyList()), emptyList()))
        }
    }

    fun refreshHomeContent() {
        // Launched in viewModelScope, so the refresh is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                contentRepository.refreshHomeContent()
            } catch (e: Exception) {
                // Refresh failures are ignored
            }
        }
    }

    fun isFirstStart(): Boolean {
        return settingsRepository.isFirstStart
    }

    fun clearFirstStart() {
        settingsRepository.isFirstStart = false
    }

    private class LoadingEmptyMapper : Function<NetWorkResult<List<Content>>, Boolean> {
        override fun apply(input: NetWorkResult<List<Content>>?): Boolean {
            return input is NetWorkResult.Loading && input.result.isEmpty()
        }
    }

    private class SeenIdsMapper : Function<Profile?, List<String>> {
        override fun apply(input: Profile?): List<String> {
            return input?.seen ?: emptyList()
        }
    }

    private class AvatarIdMapper : Function<Profile?, String?> {
        override fun apply(input: Profile?): String? {
            return input?.avatarId
        }
    }
}
