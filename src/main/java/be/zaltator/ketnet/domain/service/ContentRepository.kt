/*
 * Declares the content source the app reads from. Most calls return LiveData wrapping a
 * NetWorkResult, so callers observe results rather than await them, while suspend members such as
 * refreshHomeContent and getContentItem must run inside a coroutine.
 */
package be.zaltator.ketnet.domain.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.Drawing
import be.zaltator.ketnet.data.model.DrawingData
import be.zaltator.ketnet.data.model.NetWorkResult
import be.zaltator.ketnet.data.model.Profile

interface ContentRepository {
    fun getLiveHomeContent(): LiveData<NetWorkResult<List<Content>>>

    suspend fun refreshHomeContent()

    fun getLiveInitialSearchContent(): LiveData<NetWorkResult<List<Content>>>

    fun liveCategoryContent(id: String): LiveData<NetWorkResult<List<Content>>>
    /**
     * item is optional and defaults to null, so callers may pass only the id.
     */
    fun liveContentItem(
        itemId: String,
        item: Content? = null
    ): LiveData<NetWorkResult<Content>>

    /**
     * seenItemIds carries the ids already seen, passed alongside the item id.
     */
    fun liveSuggestions(
        itemId: String,
        seenItemIds: List<String>
    ): LiveData<NetWorkResult<List<Content>>>

    suspend fun getContentItem(itemId: String): NetWorkResult<Content>

    /**
     * The value pairs a NetWorkResult list with a second plain list of Content, and being a
     * MediatorLiveData it can take further sources.
     */
    fun getLiveDrawingAppContent(profile: Profile): MediatorLiveData<Pair<NetWorkResult<List<Content>>, List<Content>>>
    fun autocomplete(searchValue: String): LiveData<NetWorkResult<List<String>>>
    /**
     * The nullable String return means saving can yield null.
     */
    suspend fun saveActiveDrawing(drawing: Drawing, drawingData: DrawingData): String?

    fun getLiveActiveDrawings(): LiveData<List<Drawing>>
    fun getLiveDrawings(): LiveData<NetWorkResult<List<Drawing>>>
    suspend fun getActiveDrawingsForProfile(profile: Profile): List<Drawing>
    suspend fun deleteActiveDrawing(drawing: Drawing)
    fun search(searchValue: String): LiveData<NetWorkResult<List<Content>>>

    fun liveDrawing(drawingId: String): LiveData<NetWorkResult<Drawing>>
    fun liveContentItems(itemIds: List<String>): LiveData<NetWorkResult<List<Content>>>

}
