/*
 * Serves content and drawings to observers, looking in local DAOs before calling SiteApi and
 * storing drawings it fetches. An id equal to drawing_app maps to a fixed drawing-app item, and
 * ids with that prefix are drawings whose prefix is stripped. All other ids are content, looked up
 * in the home store and then the category store. The LiveData path and the suspending path use the
 * same routing, and drawings become Content through toContentItem with timeoutForRepository.
 * Drawing lists merge active juniors with local drawings and sort them newest first.
 */
package com.valsafen.android.internal.contentrepo

import android.annotation.SuppressLint

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map

import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.data.model.Drawing
import be.zaltator.ketnet.data.model.NetWorkResult
import be.zaltator.ketnet.data.model.NetWorkResult.Companion.error
import be.zaltator.ketnet.data.model.NetWorkResult.Companion.success
import be.zaltator.ketnet.data.model.toContentItem

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext

/**
 * One shared instance; the builder blocks in liveContentFor run with appScope's coroutine context.
 */
@Singleton
class ContentRepositoryImpl @Inject constructor(
    @AppScope private val appScope: CoroutineScope,
    private val api: SiteApi,
    private val homeContentDao: HomeContentDao,
    private val categoryContentDao: CategoryContentDao,
    private val juniorContentDao: DrawingContentDao,
    internal val activeJuniorDao: ActiveJuniorsContentDao
) : ContentRepository {

    /**
     * Keeps the status and error of the input result and converts only its drawing, if present, to
     * Content.
     */
    private class DrawingToContentMapper(private val repository: ContentRepositoryImpl) :
            Function<NetWorkResult<Drawing>, NetWorkResult<Content>> {
        override fun apply(input: NetWorkResult<Drawing>): NetWorkResult<Content> {
            return input.copyWithResult(input.result?.toContentItem(repository.timeoutForRepository))
        }
    }

    /**
     * Starts at 0 and is the timeout passed to every drawing-to-content conversion in this class.
     */
    private var timeoutForRepository: Int = 0

    /**
     * Supplies the current time in milliseconds
     */
    private val currentTime: () -> Long = { System.currentTimeMillis() }

    @SuppressLint("NullSafeMutableLiveData")
    override fun liveContentFor(
        contentId: String,
        content: Content?
    ): LiveData<NetWorkResult<Content>> {
        return liveData(context = appScope.coroutineContext) {
            if (contentId == "drawing_app") {
                emitSource(MutableLiveData(success(ContentData.DrawingApp.toContentItem())))
            } else if (contentId.startsWith("drawing_app")) {
                val mappedLiveData =
                    Transformations.map(
                        liveDrawing(contentId.removePrefix("drawing_app")),
                        DrawingToContentMapper(this@ContentRepositoryImpl)
                    )
                emitSource(mappedLiveData)
            } else {
                // check first the dao if the content needs to be fetched
                val storedContent = homeContentDao.getContentItem(contentId)
                    ?: categoryContentDao.getContentItem(contentId)
                // Stored rows take priority over the caller's content, which is used only when its
                // id matches. Otherwise a network fetch follows a null loading state. The DAO
                // lookups sit outside the try, so their exceptions are not turned into an error
                // result.
                when {
                    storedContent != null -> {
                        emit(success(storedContent))
                    }
                    content?.id == contentId -> {
                        emit(success(content))
                    }
                    else -> {
                        try {
                            emit(NetWorkResult.Loading(null))
                            val result =
                                success(fetchContentItemFor(contentId))
                            emit(result)
                        } catch (exception: Exception) {
                            emit(error(exception, null))
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the content item with the given ID from the stored content or over the network if needed
     */
    suspend fun getContentSuspending(contentId: String): NetWorkResult<Content> {
        // Uses the same routing as liveContentFor but has no caller-supplied fallback, and here
        // DAO failures are caught as well.
        return withContext(Dispatchers.IO) {
            if (contentId == "drawing_app") {
                success(ContentData.DrawingApp.toContentItem())
            } else if (contentId.startsWith("drawing_app")) {
                fetchDrawingContentFor(contentId.removePrefix("drawing_app"))
            } else {
                try {
                    val storedContent = homeContentDao.getContentItem(contentId)
                        ?: categoryContentDao.getContentItem(contentId)
                    if (storedContent != null) {
                        success(storedContent)
                    } else {
                        success(fetchContentItemFor(contentId))
                    }
                } catch (exception: Exception) {
                    error(exception, null)
                }
            }
        }
    }

    /**
     * Maps the given drawing content IDs to their content items, skipping those without a result
     */
    fun drawingContentFor(contentIds: Flow<String>): Flow<Content> {
        // Each id goes to fetchDrawingContentFor unchanged, with no prefix stripping. An error
        // result, whose result is null, is dropped.
        return contentIds.mapNotNull { fetchDrawingContentFor(it).result }
    }

    /**
     * Wraps every list as success, so this path never reports loading or error.
     */
    private class ListResultMapper<T> : Function<MutableList<T>, NetWorkResult<MutableList<T>>> {
        override fun apply(input: MutableList<T>): NetWorkResult<MutableList<T>> {
            return success(input)
        }
    }

    override fun liveContentList(
        parent: Content?, skip: Int, amount: Int
    ): LiveData<NetWorkResult<MutableList<Content>>> {
        return if (parent?.id == "drawing_app") {
            Transformations.map(liveDrawingFor(skip), ListResultMapper())
        } else {
            // A null parent reads the list stored under the parent id home, paged by skip and
            // amount.
            val parentId = parent?.id ?: "home"
            val resultForSource = categoryContentDao.getContentList(parentId, skip, amount)
            val mappedData = resultForSource.map {
                success(it.toMutableList())
            }
            mappedData
        }
    }

    override suspend fun refresh() {

    }


    /**
     * Returns all drawings, sorted from the newest save date to the oldest
     */
    override fun getAllDrawingContent(): LiveData<List<Drawing>> {
        // Active juniors arrive as a Flow, are converted to drawings and then to LiveData, and are
        // concatenated with the local drawings.
        val activeJuniors = mapActiveJuniorsToDrawingList().asLiveData()

        val localDrawings = juniorContentDao.getAllDrawings()

        val collectedLiveData =
            activeJuniors.combineWith(localDrawings) { activeJuniorsValue, localDrawingsValue ->
                activeJuniorsValue + localDrawingsValue
            }

        return collectedLiveData.map { it.sortedWith(SaveDateComparator()) }
    }

    /**
     * Maps the current list of active juniors to a flow that emits a list of Drawings
     */
    private fun mapActiveJuniorsToDrawingList(): Flow<List<Drawing>> {
        return activeJuniorDao.getAll().map { list -> list.map { it.toDrawing() } }
    }

    /**
     * Passing b before a reverses the natural order. For save dates 5 and 9, compare(5, 9) calls
     * compareValues(9, 5), which is positive, so 9 sorts first. compareValues ranks null below any
     * value, so drawings without a save date come last.
     */
    class SaveDateComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int =
            compareValues(
                (b as Drawing).drawingData?.saveDate,
                (a as Drawing).drawingData?.saveDate
            )
    }

    /**
     * Fetches the drawing with a given ID from a cache or over the network if needed
     */
    override suspend fun getDrawingSuspending(drawingId: String): NetWorkResult<Drawing> {
        return withContext(Dispatchers.IO) {
            // check active juniors if the drawing is "active"
            if (drawingId.startsWith("active")) {
                // Only ids starting with active use the active store, and this lookup sits outside
                // the try.
                success(activeJuniorDao.getDrawing(drawingId))
            } else {
                try {
                    val result = juniorContentDao.getDrawing(drawingId)
                    if (result != null) {
                        success(result)
                    } else {
                        // A miss in the local store falls back to the API, and loadDrawing stores
                        // the result.
                        val drawingDao = loadDrawing(drawingId)
                        success(drawingDao)
                    }
                } catch (exception: Exception) {
                    error(exception, null)
                }

            }
        }
    }

    /**
     * Fetches with the value of DateUtils.oneMonth() as the cache duration and inserts the drawing
     * before returning it, so the next getDrawing call for this id finds it locally.
     */
    private suspend fun loadDrawing(drawingId: String): Drawing {
        val cacheDuration = DateUtils.oneMonth()
        return api.drawings(cacheDuration, drawingId).apply {
            juniorContentDao.insert(this)
        }
    }

    /**
     * Maps the drawing or activated active junior with this ID to content items
     */
    private suspend fun fetchDrawingContentFor(contentId: String): NetWorkResult<Content> {
        // check first the dao if the content needs to be fetched
        return if (contentId.contains("active")) {
            // Here any id containing active, not only one starting with it, goes to the active
            // store. This call is outside the try, so a failure reaches the caller.
            success(activeJuniorDao.getDrawing(contentId).toContentItem(timeoutForRepository))
        } else {
            try {
                val result = juniorContentDao.getDrawing(contentId)
                if (result != null) {
                    success(result.toContentItem(timeoutForRepository))
                } else {
                    val drawingDao = loadDrawing(contentId)
                    success(drawingDao.toContentItem(timeoutForRepository))
                }
            } catch (exception: Exception) {
                error(exception, null)
            }
        }
    }

    /**
     * Fetches the given content item via the API
     */
    private suspend fun fetchContentItemFor(contentId: String): Content {
        // Unlike loadDrawing, the fetched content is returned without being stored in a DAO.
        val cacheDuration = DateUtils.oneMonth()
        return api.content(cacheDuration, contentId)
    }
}
