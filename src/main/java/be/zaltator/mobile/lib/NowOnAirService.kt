/*
 * Retrofit endpoint returning what is on air for a numeric channel code.
 */
package be.zaltator.mobile.lib

import be.zaltator.mobile.lib.data.NowOnAirResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface NowOnAirService {

    @GET("nowonair")
    suspend fun nowOnAir(@Query("channelCode") channelCode: Int): Response<NowOnAirResponse>

}
