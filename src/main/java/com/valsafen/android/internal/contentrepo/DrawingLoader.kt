/*
 * Emits one drawing for an id. Ids starting with "active" are read only from the active DAO and
 * may be null. Other ids try the junior content DAO first and then fall back to a repository load,
 * which turns a failure into an error.
 */
package com.valsafen.android.internal.contentrepo

import androidx.lifecycle.LiveDataScope
import be.zaltator.ketnet.data.model.Drawing
import be.zaltator.ketnet.data.model.NetWorkResult

internal suspend fun LiveDataScope<NetWorkResult<Drawing?>>.loadDrawing(drawingId: String, repository: ContentRepositoryImpl) {

    if (drawingId.startsWith("active")) {
        emit(NetWorkResult.success(repository.activeJuniorDao.getDrawing(drawingId)))
    } else {
        val localDrawing = repository.juniorContentDao.getDrawing(drawingId)
        when {
            localDrawing != null -> emit(NetWorkResult.success(localDrawing))
            else -> try {
                // Loading is emitted only on a local miss, so a locally stored drawing arrives
                // without an intermediate state.
                emit(NetWorkResult.Loading(null))
                emit(NetWorkResult.success(repository.loadDrawingFor(drawingId)))
            } catch (e: Exception) {
                emit(NetWorkResult.error(e, null))
            }
        }
    }
}
