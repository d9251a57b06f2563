package be.zaltator.ketnet.domain.api

import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.repository.home.input.SearchQuery
import be.zaltator.ketnet.data.repository.home.input.SuggestionsQuery
import be.zaltator.ketnet.data.repository.home.output.HomeContent
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/*
    Interfacing api calls to the Home repository.
*/

interface HomeService {

    // Search for the given [query], returning the matching content.
    @Headers("Content-Type: application/json")
    @POST("v1/content/search")
    suspend fun searchAsync(@Body query: SearchQuery): List<Content>


    // Fetch the complete app content.
    @Headers("Content-Type: application/json")
    @GET("v1/app_content")
    suspend fun fetchHomeContentAsync(): HomeContent


    // Fetch the [Content] item for the given [id].
    @Headers("Content-Type: application/json")
    @GET("v1/item/{node_id}")
    suspend fun fetchContentItemAsync(@Path("node_id") id: String): Content


    // Fetch the [Content] items for the given [id]s.
    @GET("v1/items")
    @Headers("Content-Type: application/json")
    suspend fun fetchContentItemsAsync(@Query(value = "ids", encoded = true) ids: String): List<Content>


    // Fetch the content for the given category [id].
    @Headers("Content-Type: application/json")
    @GET("v1/collection_items/{node_id}")
    suspend fun fetchCategoryContentAsync(@Path("node_id") id: String): List<Content>


    // Fetch the autocomplete  [query] items, returning a [List] of [String] items.
    @Headers("Content-Type: application/json")
    @POST("v1/content/autocomplete")
    suspend fun autocompleteAsync(@Body query: SearchQuery): List<String>


    // Fetch the suggestions based on the given [query]. Note, the seen items are embedded in [SuggestionsQuery].
    @Headers("Content-Type: application/json")
    @POST("v1/get_suggestions")
    suspend fun getSuggestions(@Body query: SuggestionsQuery) : List<Content>
}
