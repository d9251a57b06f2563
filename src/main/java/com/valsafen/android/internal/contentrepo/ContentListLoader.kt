/*
 * Emits a loading state with an empty list, then builds the content list in two parts: ids
 * starting with "drawing_app" are resolved one at a time through the repository, and all other ids
 * go to the home service as one comma-joined request. The combined list is emitted as a success,
 * and any exception becomes an error with an empty list.
 */
package com.valsafen.android.internal.contentrepo

import androidx.lifecycle.LiveDataScope
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.NetWorkResult
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList

internal suspend fun LiveDataScope<NetWorkResult<List<Content>>>.loadContentList(ids: List<String>, repository: ContentRepositoryImpl) {

    emit(NetWorkResult.loading(listOf()))
    try {
        // Drawing-app items are resolved locally, all other ids are fetched from the home service.
        val drawingIds = ids.filter { it.startsWith("drawing_app") }
        val otherIds = ids.minus(drawingIds.toSet())

        val drawingListIds =
            drawingIds.asFlow()
        val localDrawings = drawingListIds
            .map { drawingId -> repository.drawingContentFor(drawingId) }
            .toList()

        // Skips the network call when every id is a drawing id, and also when ids is empty.
        val drawings = if (otherIds.isNotEmpty())  {
            repository.homeService.fetchContentItemsAsync(otherIds.joinToString(","))
        } else {
            emptyList()
        }
        // Local drawings always come first, whatever the order of ids; [a, drawing_app1] yields
        // drawing_app1's content, then a.
        emit(NetWorkResult.success(localDrawings + drawings))
    } catch (e: Exception) {
        emit(NetWorkResult.error(e, listOf()))
    }
}
