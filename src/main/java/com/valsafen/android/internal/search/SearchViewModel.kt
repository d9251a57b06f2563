/*
 * Turns queries pushed by the view into observable search and autocomplete results from
 * ContentRepository. Each query is switch-mapped to a repository call, so only the latest query's
 * results are emitted, and search results are mapped into SearchState. The active profile's seen
 * ids and initial search content are exposed alongside.
 */
package com.valsafen.android.internal.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.NetWorkResult
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.ProfileRepository

class SearchViewModel(
    contentRepository: ContentRepository,
    profileRepository: ProfileRepository
) : ViewModel() {
    private val searchQuery = MutableLiveData<String>()
    private val autocompleteQuery = MutableLiveData<String>()

    // A blank query yields no result instead of triggering a search
    private val searchResults: LiveData<NetWorkResult<List<Content>>?> =
        searchQuery.switchMap {
            if (it.isBlank()) MutableLiveData(null)
            else contentRepository.search(it).map { searchResult -> searchResult }
        }

    val seenIds =
        profileRepository.getLiveActiveProfile().map {
            // No active profile gives an empty list rather than null.
            it?.seen ?: emptyList()
        }

    val autocompleteResults = autocompleteQuery.switchMap { query ->
        contentRepository.autocomplete(query).map { it.result }
    }

    val searchState = searchResults.map {
        // Errors keep the error's result list and set noResults true, so a failure shows like an
        // empty search.
        when (it) {
            // With no query or a blank one, the list is empty, loading is false and noResults is
            // false, so no empty-result message is implied.
            null -> SearchState(emptyList(), false, false)
            is NetWorkResult.Loading -> SearchState(it.result, true, false)
            is NetWorkResult.Success -> SearchState(it.result, false, it.result.isEmpty())
            is NetWorkResult.Error -> SearchState(it.result, false, true)
        }
    }

    val initialSearchState = contentRepository.getLiveInitialSearchContent().map {
        SearchState(it.result, false, it.result.isEmpty())
    }

    fun updateSearchQuery(value: String) {
        searchQuery.value = value
    }

    fun updateAutocompleteQuery(value: String) {
        autocompleteQuery.value = value
    }
}
