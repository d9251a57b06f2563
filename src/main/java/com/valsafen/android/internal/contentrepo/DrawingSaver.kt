/*
 * Stores a copy of the drawing, with the given data, through the active DAO. Ids that already
 * start with "active" are kept, and others are converted first. The id used for storage is
 * returned so the caller can reach the saved copy.
 */
package com.valsafen.android.internal.contentrepo

import be.zaltator.ketnet.data.model.Drawing
import be.zaltator.ketnet.data.model.DrawingData
import be.zaltator.ketnet.data.model.transformDrawingIdToActiveDrawingId

internal suspend fun saveDrawing(drawing: Drawing, drawingData: DrawingData, repository: ContentRepositoryImpl) : String {

    val activeId = if (drawing.id.startsWith("active")) {
        drawing.id
    } else {
        transformDrawingIdToActiveDrawingId(drawing.id)
    }

    repository.activeJuniorDao.insertDrawing(drawing.copy(id = activeId, data = drawingData))
    return activeId
}
