/*
 * Snapshot of search results, the loading flag and the empty-result flag for the UI.
 */
package com.valsafen.android.internal.search

import be.zaltator.ketnet.data.model.Content

class SearchState(
    val items: List<Content>,
    val loading: Boolean,
    val noResults: Boolean
)
