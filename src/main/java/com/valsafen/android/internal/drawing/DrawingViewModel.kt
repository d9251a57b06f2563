/*
 * Backs a drawing screen: it loads one drawing through the content repository and exposes its tool
 * controls and stroke data, and it saves, exports, thumbnails and favourites that drawing. The
 * loaded result feeds three mediators: controls, drawing data and busy state. Setter methods write
 * to _pendingDrawingControlsState and saveDrawing writes to _drawingDataSource, and the mediators
 * forward both while they are observed. After the first save, savedDrawingIdOverride replaces the
 * constructor id in later saves, thumbnails, favourites and getCurrentDrawingId.
 */
package com.valsafen.android.internal.drawing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import be.zaltator.ketnet.data.model.Drawing
import be.zaltator.ketnet.data.model.DrawingData
import be.zaltator.ketnet.data.model.NetWorkResult
import be.zaltator.ketnet.data.model.PhotoRenditionUrls
import be.zaltator.ketnet.data.model.Profile
import be.zaltator.ketnet.data.model.SavedDrawObject
import be.zaltator.ketnet.data.model.saveFinalImageToCache
import be.zaltator.ketnet.data.model.saveThumbnailToStorage
import be.zaltator.ketnet.data.model.transformDrawingIdToContentId
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.ui.flows.drawing.DrawingTool

import com.valsafen.android.internal.livedata.SingleLiveEvent

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DrawingViewModel(
    drawingId: String,
    private val contentRepository: ContentRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    private val _imageUriEvent = SingleLiveEvent<Uri>()
    private val originalDrawingId: String = drawingId
    private val contentId: String = transformDrawingIdToContentId(drawingId)
    private val originalDrawingViewState = contentRepository.liveDrawing(drawingId)
    /**
     * Null until saveDrawing completes once; after that it holds the id returned by
     * saveActiveDrawing.
     */
    private var savedDrawingIdOverride: String? = null



    private val _drawingControlsState = MediatorLiveData<DrawingControlsState>()
    /**
     * Setters write here instead of to _drawingControlsState. Each setter reads this value first,
     * so two quick calls stack even before the mediator has forwarded the first one.
     */
    private val _pendingDrawingControlsState = MutableLiveData<DrawingControlsState?>()
    private val _drawingData = MediatorLiveData<DrawingData>()
    private val _drawingDataSource = MutableLiveData<DrawingData>()

    private val _saving = MutableLiveData<Boolean>()

    /**
     * Emits null for any result without a drawing, such as a load still in progress.
     */
    val drawingViewState: LiveData<Drawing?> = originalDrawingViewState.map(
        DrawingExtractor()::apply
    )

    /**
     * Recomputed only when the active profile emits, reading the current content id at that
     * moment.
     */
    val isFavourite: LiveData<Boolean> =
        profileRepository.getLiveActiveProfile().map { activeProfile: Profile? ->
            activeProfile?.favourites?.contains(getCurrentContentId()) == true
        }
    val drawingControlsState: MediatorLiveData<DrawingControlsState> = _drawingControlsState
    val drawingData: MediatorLiveData<DrawingData> = _drawingData
    val imageUriEvent: SingleLiveEvent<Uri> = _imageUriEvent
    private val _isBusy = MediatorLiveData<Boolean>()

    val isBusy: MediatorLiveData<Boolean> = _isBusy

    init {
        // Both sources call the same recompute, so a change in loading or in exporting reevaluates
        // the combined flag.
        _isBusy.addSource(
            originalDrawingViewState,
            Observer { updateIsBusy(_isBusy) })
        _isBusy.addSource(
            _saving,
            Observer { updateIsBusy(_isBusy) })
        _drawingControlsState.addSource(
            originalDrawingViewState,
            Observer { state ->
                val drawing = state?.result
                val colors = drawing?.colors ?: emptyList()
                val stamps = drawing?.stamps ?: emptyList()

                // Runs only once: the first loaded drawing with at least one color builds the
                // controls, and later emissions are ignored because the value is no longer null. A
                // drawing with no colors never builds controls, which leaves every setter a no-op.
                if (drawing != null && _drawingControlsState.value == null && colors.isNotEmpty()) {
                    val pencilColor = colors[0]
                    // Pencil and marker both start with the first color, for example colors
                    // ["red","blue"] gives a red pencil and a red marker.
                    val markerColor = colors[0]

                    // With no stamps the current stamp stays null, so setStamp later returns
                    // without effect.
                    _drawingControlsState.value = DrawingControlsState(
                        selectedTool = Pencil(pencilColor),
                        currentPencil = Pencil(pencilColor),
                        currentMarker = Marker(markerColor),
                        currentStamp = if (stamps.isNotEmpty()) Stamp(stamps[0]) else null,
                        colors = colors,
                        stamps = stamps
                    )
                }
            }
        )

        _drawingControlsState.addSource(
            _pendingDrawingControlsState,
            Observer { state ->
                if (state != null) {
                    _drawingControlsState.value = state
                }
            })
        _drawingData.addSource(
            originalDrawingViewState,
            Observer { state ->
                val drawing = state?.result
                // Taken only from the first loaded drawing; later values come from saveDrawing
                // through _drawingDataSource.
                if (drawing != null && _drawingData.value == null) {
                    _drawingData.value = drawing.drawingData
                }
            })
        _drawingData.addSource(
            _drawingDataSource,
            Observer { drawingData ->
                if (drawingData != null) {
                    _drawingData.value = drawingData
                }
            })

    }

    fun removeFavourite(): Job = viewModelScope.launch(Dispatchers.IO) {
        profileRepository.removeFavouriteFromActiveProfile(getCurrentContentId())
    }

    fun saveDrawing(savedObjects: List<SavedDrawObject>) {
        // Returns silently if the drawing has not loaded yet.
        val state: NetWorkResult<Drawing> = originalDrawingViewState.getValue() ?: return
        val drawing = state.result ?: return
        // Captured before the coroutine starts, so the save time reflects the call, not the moment
        // the profile lookup finishes.
        val createdAt = System.currentTimeMillis()
        val drawingData = drawing.drawingData

        viewModelScope.launch {
            val activeProfile: Profile? = profileRepository.getCurrentActiveProfile()
            // Existing data keeps its other fields and takes the new objects and save date.
            // Without existing data, both dates are createdAt and the owner is the active
            // profile's id.
            val data = drawingData?.copy(savedObjects = savedObjects, saveDate = createdAt)
                ?: DrawingData(createdAt,createdAt, activeProfile?.id?:"", savedObjects)

            // Later saves pass the id returned by the previous save rather than the one the screen
            // was opened with.
            val drawingToSave = if (savedDrawingIdOverride != null) {
                drawing.copy(id = savedDrawingIdOverride!!)
            } else {
                drawing
            }

            val savedId = contentRepository.saveActiveDrawing(drawingToSave,data)
            savedDrawingIdOverride = savedId
            // This runs on the main dispatcher of viewModelScope, so setValue is allowed; the
            // mediator then updates drawingData.
            _drawingDataSource.value = data
        }

    }

    /**
     * bitmap is treated as the foreground and background as the base layer; see the argument order
     * passed to mergeBitmaps.
     */
    fun exportDrawing(context: Context, bitmap: Bitmap, background: Bitmap) {
        val resultState = originalDrawingViewState.value ?: return
        val drawing = resultState.result ?: return

        viewModelScope.launch {

            // While true, isBusy reports true through updateIsBusy.
            _saving.value = true

            val mergedBitmap = mergeBitmaps(bitmap, background)
            val file = saveFinalImage(context, mergedBitmap)

            // The URI event fires only when the cached file exists, but _saving is reset in both
            // cases.
            val fileUri = if (file.exists()) Uri.fromFile(file) else null
            fileUri?.let {
                _imageUriEvent.postValue(fileUri)
            }
            _saving.value = false
        }

    }

    private suspend fun saveFinalImage(context: Context, mergedBitmap: Bitmap): File {
        return withContext(Dispatchers.IO) { saveFinalImageToCache(context, mergedBitmap) }
    }

    fun saveThumbnail(context: Context, bitmap: Bitmap) {
        // Needs both a loaded drawing and drawing data; otherwise nothing is written.
        val drawingState: NetWorkResult<Drawing> = originalDrawingViewState.getValue() ?: return
        val drawingData = drawingData.value

        // Uses the saved id when there is one, so the thumbnail matches the record from the latest
        // save.
        val drawing = drawingState.result?.let { result ->
            result.copy(id = savedDrawingIdOverride ?: result.id)
        }

        if (drawingData != null) {
            // Not tied to viewModelScope, so the write continues after the view model is cleared.
            // Only the application context is passed into it.
            GlobalScope.launch(Dispatchers.IO) {
                if (drawing != null) {
                    drawing.saveThumbnailToStorage(context.applicationContext, bitmap)
                }
            }
        }
    }

    // Draws the background and then the foreground onto a white bitmap of half the background's size.
    private suspend fun mergeBitmaps(originalBitmap: Bitmap, newBitmap: Bitmap): Bitmap {
        return withContext(Dispatchers.IO) {
            // Size comes from the background only, for example a 2000x1500 background gives a
            // 1000x750 result, and both layers are stretched into that rectangle.
            val scaledWidth = newBitmap.width / 2
            val scaledHeight = newBitmap.height / 2

            val combinedBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(combinedBitmap)
            val paint = Paint()
            val rect = Rect(0, 0, scaledWidth, scaledHeight)
            paint.isAntiAlias = true
            paint.isDither = true
            paint.isFilterBitmap = true

            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(newBitmap, null, rect, paint)
            canvas.drawBitmap(originalBitmap, null, rect, paint)

            combinedBitmap
        }
    }

    /**
     * Changes the marker, not the pencil. The selected tool changes only when it is a Marker, so
     * picking a color while the pencil is active updates the stored marker and keeps the pencil in
     * use.
     */
    fun setPenColor(color: String) {
        val state = _pendingDrawingControlsState.value ?: _drawingControlsState.value ?: return
        val newPen = state.currentMarker.copy(color = color)
        val updatedSelected =
            if (state.selectedTool is Marker) newPen else state.selectedTool
        // Builds on the latest pending state. The change arrives on the main thread through the
        // pending source.
        _pendingDrawingControlsState.setValue(
            state.copy(
                currentMarker = newPen,
                selectedTool = updatedSelected
            )
        )
    }

    /**
     * Same as setPenColor but for the pencil, replacing the selected tool only when it is a
     * Pencil.
     */
    fun setFillColor(color: String) {
        val state = _pendingDrawingControlsState.value ?: _drawingControlsState.value ?: return
        val newPen = state.currentPencil.copy(color = color)
        val updatedSelected =
            if (state.selectedTool is Pencil) newPen else state.selectedTool
        _pendingDrawingControlsState.setValue(
            state.copy(
                currentPencil = newPen,
                selectedTool = updatedSelected
            )
        )
    }

    fun setStamp(url: PhotoRenditionUrls) {
        val state = _pendingDrawingControlsState.value ?: _drawingControlsState.value ?: return
        // Returns when the drawing had no stamps, because there is no current stamp to copy.
        val updateStamp = state.currentStamp?.copy(urls = url) ?: return
        val updatedSelected = if (state.selectedTool is Stamp) updateStamp else state.selectedTool
        _pendingDrawingControlsState.setValue(
            state.copy(
                currentStamp = updateStamp,
                selectedTool = updatedSelected
            )
        )

    }

    /**
     * Replaces only the selected tool; the stored pencil, marker and stamp keep their settings.
     */
    fun setTool(pen: DrawingTool?) {
        if (pen == null) return
        val state = _pendingDrawingControlsState.value ?: _drawingControlsState.value ?: return
        _pendingDrawingControlsState.setValue(
            state.copy(
                selectedTool = pen,
            )
        )
    }

    /**
     * Runs on the IO dispatcher and uses the saved id's content id once a save has happened.
     */
    fun addFavourite(): Job = viewModelScope.launch(Dispatchers.IO) {
        val contentId = getCurrentContentId()
        profileRepository.addFavouriteToActiveProfile(contentId)
    }

    fun getCurrentDrawingId(): String {
        return savedDrawingIdOverride ?: originalDrawingId
    }

    /**
     * The constructor's content id is computed once at construction; only a saved id is converted
     * on each call.
     */
    private fun getCurrentContentId(): String {
        return savedDrawingIdOverride?.let { transformDrawingIdToContentId(it) } ?: contentId
    }

    private class DrawingExtractor : Function<NetWorkResult<Drawing>, Drawing?> {
        override fun apply(input: NetWorkResult<Drawing>): Drawing? {
            return input.result
        }
    }

    // True while the drawing is still loading without a result, or while an export is running.
    private fun updateIsBusy(isBusy: MediatorLiveData<Boolean>) {
        // A Loading result that already carries a drawing does not count as busy.
        val isLoading = if(originalDrawingViewState.value is NetWorkResult.Loading) {
            originalDrawingViewState.value?.result == null
        } else { false }

        val isSaving = _saving.value == true
        val result = isLoading || isSaving
        isBusy.value = result
    }

}
