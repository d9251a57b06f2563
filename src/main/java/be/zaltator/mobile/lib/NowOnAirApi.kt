/*
 * Fetches the now-on-air data for a channel through Retrofit. All instances share one lenient JSON
 * converter, while each instance builds an OkHttp client that stamps the app's User-Agent and
 * reuses the shared connection pool. The service proxy is created on first use, and callers
 * receive only the decoded body.
 */
package be.zaltator.mobile.lib

import android.content.Context
import be.zaltator.mobile.lib.data.NowOnAirResponse
import be.zaltator.mobile.lib.model.Env
import be.zaltator.mobile.lib.util.UserAgentUtil
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class NowOnAirApi(
    context: Context,
    env: Env
) {

    companion object {
        private val contentType = "application/json".toMediaType()
        /**
         * Unknown keys are skipped and absent nullable fields decode as null, so extra or missing
         * server fields don't fail decoding.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
            explicitNulls = false
        }
        private val converter = json.asConverterFactory(contentType)
    }

    // Every request carries the app's User-Agent and shares the common connection pool
    private val okHttp = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(
                chain.request()
                    .newBuilder()
                    .header("User-Agent", UserAgentUtil.agent(context))
                    .build()
            )
        }
        .connectionPool(VrtPlayerConnectionPool.sharedPool)
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(env.nowOnAirServices)
        .client(okHttp)
        .addConverterFactory(converter)
        .build()

    private val service: NowOnAirService by lazy { retrofit.create(NowOnAirService::class.java) }

    /**
     * body() is null for non-2xx responses, so HTTP errors come back as null, while network
     * failures still throw.
     */
    suspend fun nowOnAir(channelCode: Int): NowOnAirResponse? {
        return service.nowOnAir(channelCode).body()
    }
}
