/*
 * Retrofit endpoint that fetches media info for one media reference as a suspending call.
 */
package be.zaltator.mobile.lib

import be.zaltator.mobile.lib.data.MediaInfo
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MediaService {

    /**
     * The client value is sent without further encoding, and a null client leaves that query
     * parameter out.
     */
    @GET("videos/{mediaReference}")
    suspend fun getMediaInfo(
        @Path("mediaReference") mediaReference: String,
        @Query("vrtPlayerToken") vrtPlayerToken: String,
        @Query("client", encoded = true) clientCode: String?
    ): Response<MediaInfo>

}
