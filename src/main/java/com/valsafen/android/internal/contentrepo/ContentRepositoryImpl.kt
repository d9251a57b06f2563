/*
 * Serves app content as LiveData streams of NetWorkResult by combining HomeService calls with
 * several local DAOs used as caches. Most streams run on the IO dispatcher and emit a loading
 * state first. They then emit a success or error built from the network response or from a cached
 * table. fetchAndStoreHome is the central refresh: it stores drawings, the theme preference,
 * search items and tagged home items, and the home and search streams re-read their caches once it
 * finishes. Drawings live in two local stores chosen by ACTIVE_DRAWING_PREFIX and become Content
 * through toContentItem with timeoutMs. getLiveDrawingAppContent merges home content with one
 * profile's active drawings into a single pair.
 */
package com.valsafen.android.internal.contentrepo

import android.content.Context

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map

import be.zaltator.ketnet.data.database.ContentDao
import be.zaltator.ketnet.data.database.JuniorContentDao
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.ContentCategory
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.data.model.Drawing
import be.zaltator.ketnet.data.model.DrawingData
import be.zaltator.ketnet.data.model.NetWorkResult
import be.zaltator.ketnet.data.model.Profile
import be.zaltator.ketnet.data.model.themePreference
import be.zaltator.ketnet.data.model.toContentItem
import be.zaltator.ketnet.data.model.ACTIVE_DRAWING_PREFIX
import be.zaltator.ketnet.data.model.transformDrawingIdToActiveDrawingId
import be.zaltator.ketnet.data.repository.home.input.SearchQuery
import be.zaltator.ketnet.data.repository.home.input.SuggestionsQuery
import be.zaltator.ketnet.domain.api.HomeService
import be.zaltator.ketnet.domain.service.ContentRepository

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Takes one ContentDao per cached list (home, category, search) and two JuniorContentDao
 * instances. juniorContentDao receives drawings from home responses, and activeJuniorContentDao
 * receives drawings written by saveActiveDrawing.
 */
internal class ContentRepositoryImpl(
    private val context: Context,
    private val homeService: HomeService,
    private val homeContentCache: ContentDao,
    private val categoryContentCache: ContentDao,
    private val searchContentCache: ContentDao,
    private val juniorContentDao: JuniorContentDao,
    private val activeJuniorContentDao: JuniorContentDao
) : ContentRepository {
    /**
     * Emits an empty loading list, then the search hits re-tagged as HUB, so they carry the same
     * category as home hub items. Any exception becomes an error carrying an empty list.
     */
    override fun search(searchValue: String): LiveData<NetWorkResult<List<Content>>> =
        liveData(Dispatchers.IO, LIVE_DATA_TIMEOUT_MS) {
            emit(NetWorkResult.loading(listOf()))
            try {
                val result = homeService.searchAsync(SearchQuery(searchValue))
                emit(
                    NetWorkResult.success(
                        result.map {
                            it.copy(
                                contentCategoryTag = ContentCategory.HUB.category,
                                contentCategory = ContentCategory.HUB
                            )
                        }
                    )
                )
            } catch (exception: Exception) {
                emit(
                    NetWorkResult.error(
                        exception,
                        listOf()
                    )
                )
            }
        }

    /**
     * Unlike search, no loading state is emitted first, so observers receive nothing until the
     * call returns or fails.
     */
    override fun autocomplete(searchValue: String): LiveData<NetWorkResult<List<String>>> =
        liveData(Dispatchers.IO, LIVE_DATA_TIMEOUT_MS) {
            try {
                val data = homeService.autocompleteAsync(SearchQuery(searchValue))
                emit(
                    NetWorkResult.success(
                        data
                    )
                )
            } catch (ex: Exception) {
                emit(NetWorkResult.error(ex, listOf()))
            }
        }

    override fun liveSuggestions(
        itemId: String,
        seenItemIds: List<String>
    ): LiveData<NetWorkResult<List<Content>>> = liveData(Dispatchers.IO, LIVE_DATA_TIMEOUT_MS) {
        emit(NetWorkResult.loading(listOf()))
        try {
            val result = homeService.getSuggestions(SuggestionsQuery(itemId, seenItemIds))
            // Only suggestions whose data is ContentData.MediazoneVideo are passed on; other kinds
            // are dropped rather than reported.
            emit(NetWorkResult.success(result.filter { it.data is ContentData.MediazoneVideo }))
        } catch (ex: Exception) {
            emit(NetWorkResult.error(ex, listOf()))
        }
    }

    override fun liveContentItem(
        itemId: String,
        item: Content?
    ): LiveData<NetWorkResult<Content>> =
        liveData(Dispatchers.IO, LIVE_DATA_TIMEOUT_MS) {
            // The caller's item, possibly null, is the loading placeholder until getContentItem
            // returns. getContentItem already turns failures into an error result.
            emit(NetWorkResult.loading(item))
            emit(getContentItem(itemId))
        }

    override fun liveDrawing(drawingId: String): LiveData<NetWorkResult<Drawing>> =
        liveData(Dispatchers.IO, LIVE_DATA_TIMEOUT_MS) {
            // fetchDrawing catches exceptions and returns them as an error result, so this stream
            // emits exactly one value and has no loading state.
            emit(fetchDrawing(drawingId))
        }

    override fun liveContentItems(itemIds: List<String>): LiveData<NetWorkResult<List<Content>>> =
        liveData(Dispatchers.IO, LIVE_DATA_TIMEOUT_MS) {
            emit(NetWorkResult.loading(listOf()))
            try {
                // Items are fetched one after another; drawings come from the local store. One
                // failure discards every item already fetched and emits an error with an empty list.
                emit(NetWorkResult.success(itemIds.mapNotNull {
                    // An id such as drawing_app123 is looked up as 123. A failed drawing lookup
                    // yields a null result and is left out by mapNotNull, whereas a failed content
                    // fetch throws and ends in the catch below.
                    if (it.startsWith("drawing_app")) fetchDrawingContent(it).result else fetchContentItem(it)
                }))
            } catch (ex: Exception) {
                emit(NetWorkResult.error(ex, listOf()))
            }
        }

    // Shows the cached content while fresh home content is fetched and stored.
    override fun getLiveHomeContent(): LiveData<NetWorkResult<List<Content>>> =
        liveData(Dispatchers.IO, LIVE_DATA_TIMEOUT_MS) {
            // Cached home rows are emitted as loading straight away, so the screen has content
            // during the network call.
            val source = homeContentCache.loadAllContent().map {
                NetWorkResult.loading(it)
            }
            val loadingSource = emitSource(source)
            try {
                fetchAndStoreHome()
                // After a successful refresh, the loading source is removed and the same cache
                // query is observed again as success, so later cache writes keep reaching
                // observers.
                loadingSource.dispose()
                emitSource(
                    homeContentCache.loadAllContent().map {
                        NetWorkResult.success(it)
                    }
                )
            } catch (ex: Exception) {
                // On failure the cached rows stay visible, now wrapped as an error. With the
                // liveData builder, emitSource replaces the earlier loading source.
                emitSource(
                    homeContentCache.loadAllContent().map {
                        NetWorkResult.error(ex, it)
                    }
                )
            }
        }

    /**
     * Follows the same steps as getLiveHomeContent but reads the search cache, which
     * fetchAndStoreHome fills from the search section of the home response.
     */
    override fun getLiveInitialSearchContent(): LiveData<NetWorkResult<List<Content>>> =
        liveData(Dispatchers.IO, LIVE_DATA_TIMEOUT_MS) {
            val source = searchContentCache.loadAllContent().map {
                NetWorkResult.loading(it)
            }
            val loadingSource = emitSource(
                source
            )
            try {
                fetchAndStoreHome()
                loadingSource.dispose()
                emitSource(
                    searchContentCache.loadAllContent().map {
                        NetWorkResult.success(it)
                    }
                )
            } catch (ex: Exception) {
                emitSource(
                    searchContentCache.loadAllContent().map {
                        NetWorkResult.error(ex, it)
                    }
                )
            }
        }

    override fun liveCategoryContent(id: String): LiveData<NetWorkResult<List<Content>>> =
        liveData(Dispatchers.IO, LIVE_DATA_TIMEOUT_MS) {
            // No cached rows are shown while loading; the placeholder is a fixed empty list.
            val loadingSource = emitSource(
                MutableLiveData(NetWorkResult.loading(listOf()))
            )
            try {
                refreshCategoryContent(id)
                loadingSource.dispose()
                // Success observes the whole category cache, with no filtering by the requested
                // id.
                emitSource(
                    categoryContentCache.loadAllContent().map {
                        NetWorkResult.success(it)
                    }
                )
            } catch (ex: Exception) {
                // Errors carry an empty list rather than cached rows.
                emitSource(
                    MutableLiveData(NetWorkResult.error(ex, listOf()))
                )
            }
        }

    /**
     * Runs the full home refresh on the IO dispatcher; exceptions from it reach the caller.
     */
    override suspend fun refreshHomeContent() = withContext(Dispatchers.IO) {
        fetchAndStoreHome()
    }

    /**
     * Calls deleteOldContentByPrimaryKeys with keys built as id plus contentCategoryTag before
     * insertAll. The home refresh makes the same two calls in the reverse order.
     */
    private suspend fun refreshCategoryContent(
        categoryId: String
    ) {
        val result = homeService.fetchCategoryContentAsync(categoryId)
        categoryContentCache.deleteOldContentByPrimaryKeys(
            result.map { it.id + it.contentCategoryTag }
        )
        categoryContentCache.insertAll(result)
    }

    override suspend fun saveActiveDrawing(
        drawing: Drawing,
        drawingData: DrawingData
    ): String = withContext(Dispatchers.IO) {
        // An id that already carries ACTIVE_DRAWING_PREFIX is kept, so saving the same active
        // drawing again reuses its id; otherwise transformDrawingIdToActiveDrawingId derives one.
        // The returned id is the one loadDrawing later routes to the active store.
        val activeDrawing = drawing.copy(id = if (drawing.id.startsWith(ACTIVE_DRAWING_PREFIX)) drawing.id else transformDrawingIdToActiveDrawingId(drawing.id), drawingData = drawingData)
        activeJuniorContentDao.insertAllDrawings(listOf(activeDrawing))
        activeDrawing.id
    }

    /**
     * Wraps a network fetch of one item, and failures become an error with a null result instead
     * of being thrown.
     */
    override suspend fun getContentItem(itemId: String): NetWorkResult<Content> = withContext(Dispatchers.IO) {
        try {
            NetWorkResult.success(fetchContentItem(itemId))
        } catch (ex: Exception) {
            NetWorkResult.error(ex, null)
        }
    }

    /**
     * Forwards the DAO's LiveData unchanged, with no NetWorkResult wrapper.
     */
    override fun getLiveActiveDrawings(): LiveData<List<Drawing>> =
        liveData(Dispatchers.IO, LIVE_DATA_TIMEOUT_MS) {
            emitSource(activeJuniorContentDao.loadAllDrawings())
        }

    override fun getLiveDrawings(): LiveData<NetWorkResult<List<Drawing>>> =
        liveData(Dispatchers.IO, LIVE_DATA_TIMEOUT_MS) {
            val source = juniorContentDao.loadAllDrawings().map { NetWorkResult.loading(it) }
            val loadingSource = emitSource(
                source
            )
            try {
                // Nothing is fetched between the loading source and the success source. Both read
                // juniorContentDao, which fetchAndStoreHome fills.
                loadingSource.dispose()
                emitSource(
                    juniorContentDao.loadAllDrawings().map {
                        NetWorkResult.success(it)
                    }
                )
            } catch (ex: Exception) {
                emitSource(
                    juniorContentDao.loadAllDrawings().map {
                        NetWorkResult.error(ex, it)
                    }
                )
            }
        }

    /**
     * Produces pairs of (home result, this profile's active drawings as content). Each source
     * handler keeps the other half of an existing pair, so whichever stream emits first sets the
     * initial value of the other half.
     */
    override fun getLiveDrawingAppContent(profile: Profile): MediatorLiveData<Pair<NetWorkResult<List<Content>>, List<Content>>> =
        MediatorLiveData<Pair<NetWorkResult<List<Content>>, List<Content>>>().apply {
            addSource(
                getLiveHomeContent()
            ) {
                // In this handler, drawings are converted without sorting or profile filtering,
                // and they are only used when no pair exists yet.
                val drawingData = getLiveActiveDrawings().value?.map {
                    it.toContentItem(timeoutMs)
                } ?: listOf()
                this.value = this.value?.let { value ->
                    Pair(it, value.second)
                } ?: Pair(it, drawingData)
            }
            addSource(
                getLiveActiveDrawings()
            ) { drawings ->
                val drawingData = (drawings ?: listOf()).sortedByDescending {
                    it.drawingData?.saveDate
                }.filter {
                    it.drawingData?.profileId == profile.id
                }.map {
                    it.toContentItem(timeoutMs)
                }

                val homeData = getLiveHomeContent().value
                // A drawings update keeps the home result already present and falls back to the
                // current home value (or an empty loading state) only when none is set.
                this.value = this.value?.let { value ->
                    Pair(value.first, drawingData)
                } ?: Pair(homeData ?: NetWorkResult.loading(listOf()), drawingData)
            }
        }

    /**
     * Loads from the local stores only and turns any exception into an error result.
     */
    suspend fun fetchDrawing(drawingId: String): NetWorkResult<Drawing> = withContext(Dispatchers.IO) {
        try {
            NetWorkResult.success(loadDrawing(drawingId))
        } catch (ex: Exception) {
            NetWorkResult.error(ex, null)
        }
    }

    suspend fun fetchDrawingContent(drawingId: String): NetWorkResult<Content> {
        // Strips the drawing_app prefix, then keeps the fetch status while converting the drawing,
        // if any, to Content with timeoutMs.
        val drawingResult = fetchDrawing(drawingId.removePrefix("drawing_app"))
        return drawingResult.copyWithResult(
            drawingResult.result?.toContentItem(timeoutMs)
        )
    }

    override suspend fun deleteActiveDrawing(drawing: Drawing) {
        withContext(Dispatchers.IO) { activeJuniorContentDao.deleteDrawing(drawing) }
    }

    /**
     * Deletes by the incoming ids, then inserts the same list. It runs on the caller's thread,
     * which in this class is always an IO context.
     */
    private fun saveDrawingsLocally(drawings: List<Drawing>) {
        juniorContentDao.deleteOldDrawings(drawings.map { it.id })
        juniorContentDao.insertAllDrawings(
            drawings
        )
    }

    override suspend fun getActiveDrawingsForProfile(profile: Profile): List<Drawing> = withContext(Dispatchers.IO) {
        // Reads a one-shot list and filters it by profile in memory.
        activeJuniorContentDao.getAllDrawings().filter { it.drawingData?.profileId == profile.id }
    }

    /**
     * 17 seconds, that is 17000 ms, passed to every toContentItem call in this class.
     */
    private val timeoutMs by lazy {
        TimeUnit.SECONDS.toMillis(17)
    }

    /**
     * Each section of one home response goes to its own store. The writes are not grouped, so an
     * exception part-way through leaves the earlier stores updated.
     */
    private suspend fun fetchAndStoreHome() {
        val result = homeService.fetchHomeContentAsync()
        saveDrawingsLocally(result.activities)
        result.theme?.let {
            // The theme string is written under the themePreference key in the preferences file of
            // the same name, and only when the response contains one.
            context.getSharedPreferences(themePreference, Context.MODE_PRIVATE)?.apply {
                edit {
                    putString(themePreference, it)
                }
            }
        }
        searchContentCache.insertAll(
            result.search.map {
                it.copy(
                    contentCategoryTag = ContentCategory.HUB.category,
                    contentCategory = ContentCategory.HUB
                )
            }
        )
        // Hub, watch and game items are tagged with their category, and activities are appended as
        // drawing content, all in one list for the home cache.
        val homeContent = result.hub.map {
            it.copy(
                contentCategoryTag = ContentCategory.HUB.category,
                contentCategory = ContentCategory.HUB
            )
        }
            .plus(
                result.watch.map {
                    it.copy(
                        contentCategoryTag = ContentCategory.WATCH.category,
                        contentCategory = ContentCategory.WATCH
                    )
                }
            )
            .plus(
                result.games.map {
                    it.copy(
                        contentCategoryTag = ContentCategory.GAME.category,
                        contentCategory = ContentCategory.GAME
                    )
                }
            )
            .plus(
                result.activities.map {
                    it.toContentItem(timeoutMs)
                }
            )
        homeContentCache.insertAll(homeContent)
        // Rows are inserted before the cleanup call. Its keys join id and contentCategoryTag, so
        // one id can appear once per category.
        homeContentCache.deleteOldContentByPrimaryKeys(
            homeContent.map {
                it.id + it.contentCategoryTag
            }
        )
    }

    private suspend fun fetchContentItem(contentId: String): Content =
        homeService.fetchContentItemAsync(contentId)

    /**
     * Routes ids that start with ACTIVE_DRAWING_PREFIX to the active store and all other ids to
     * the store filled from home responses.
     */
    private fun loadDrawing(drawingId: String) = if (drawingId.startsWith(ACTIVE_DRAWING_PREFIX)) activeJuniorContentDao.getDrawing(drawingId) else juniorContentDao.getDrawing(drawingId)

    companion object {
        const val SHORT_DELAY_MS = 2000L
        // 2000 * 8 + 1000 = 17000 ms. This is the timeout given to every liveData builder here; it
        // sets how long a builder keeps running after its last observer leaves before it is
        // cancelled.
        const val LIVE_DATA_TIMEOUT_MS = SHORT_DELAY_MS * 8 + 1000
    }
}
