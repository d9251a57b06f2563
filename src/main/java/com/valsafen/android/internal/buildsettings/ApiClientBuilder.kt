/*
 * Collects Retrofit, OkHttp and Gson settings on three builders held by one instance, and build()
 * turns them into a Retrofit client. The private constructor leaves ApiClientFactory.create as the
 * way to get an instance. The logging, gson and okHttpClient methods change the shared builders
 * and return this, so calls can be chained. They must run before build(), because build() reads
 * the builders only at that point.
 */
package com.valsafen.android.internal.buildsettings

import android.content.Context
import be.zaltator.ketnet.network.RetrofitMarker
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

@RetrofitMarker
class ApiClientBuilder private constructor(
    context: Context,
    baseUrl: String,
    enableGraphQl: Boolean = false,
) {
    private val builder = Retrofit.Builder()

    /**
     * Default timeouts come from the companion constants in seconds: 10 to connect, 10 to read, 15
     * to write. okHttpClient blocks can override them later.
     */
    private val okHttpBuilder = OkHttpClient.Builder()
        .apply {
            connectTimeout(connectTimeout, TimeUnit.SECONDS)
            readTimeout(readTimeout, TimeUnit.SECONDS)
            writeTimeout(writeTimeout, TimeUnit.SECONDS)
        }

    private val gsonBuilder = GsonBuilder()

    init {
        builder.baseUrl(baseUrl)
    }

    fun build(): Retrofit {
        builder.addConverterFactory(
            GsonConverterFactory.create(
                gsonBuilder.create()
            )
        )

        // Only interceptors and settings added before this call reach the client, since the OkHttp
        // builder is read here.
        builder.client(okHttpBuilder.build())

        return builder.build()
    }

    // Blocks nesting a retrofitBuilder block inside this builder at compile time.
    @Deprecated(level = DeprecationLevel.ERROR, message = "retrofitBuilders can't be nested.")
    fun retrofitBuilder(param: () -> Unit = {}) {
    }

    fun logging(
        init: HttpLoggingInterceptor.() -> Unit,
    ): ApiClientBuilder {
        // Each call adds another interceptor, so calling logging twice leaves two loggers in the
        // chain.
        val logger = HttpLoggingInterceptor().apply(init)
        okHttpBuilder.addInterceptor(logger)

        return this
    }

    fun gson(init: GsonBuilder.() -> Unit): ApiClientBuilder {
        // Changes build on the same GsonBuilder, so repeated gson calls add up.
        gsonBuilder.init()

        return this
    }

    fun okHttpClient(init: OkHttpClient.Builder.() -> Unit): ApiClientBuilder {
        okHttpBuilder.init()

        return this
    }

    companion object ApiClientFactory {
        const val connectTimeout: Long  = 10L
        const val readTimeout: Long     = 10L
        const val writeTimeout: Long    = 15L

        fun create(
            context: Context,
            baseUrl: String,
            enableGraphQl: Boolean,
        ): ApiClientBuilder {
            return ApiClientBuilder(
                context,
                baseUrl,
                enableGraphQl,
            )
        }
    }
}
