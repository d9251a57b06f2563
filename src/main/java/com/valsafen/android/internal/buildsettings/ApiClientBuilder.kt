package com.valsafen.android.internal.buildsettings

import android.content.Context
import be.zaltator.ketnet.network.RetrofitMarker
import com.google.gson.GsonBuilder
import com.valsafen.android.internal.graphql.GraphQlConverterFactory
import com.valsafen.android.internal.nl.OkHttpClient
import com.valsafen.android.internal.gson.GsonConverterFactory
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
     * The companion timeouts (10, 10 and 15 seconds) are applied at construction, before any
     * okHttpClient or logging block runs on this builder.
     */
    private val okHttpBuilder = OkHttpClient.Builder()
        .apply {
            j0(connectTimeout, TimeUnit.SECONDS)
            R0(readTimeout, TimeUnit.SECONDS)
            k(writeTimeout, TimeUnit.SECONDS)
        }

    private val gsonBuilder = GsonBuilder()

    init {
        builder.baseUrl(baseUrl)

        if (enableGraphQl) {
            builder.addConverterFactory(GraphQlConverterFactory.create(context))
        }
    }

    /**
     * The Gson converter is added here, after any GraphQL converter added in init. Retrofit uses
     * the first factory that accepts a type, so GraphQL is tried first.
     */
    fun build(): Retrofit {
        builder.addConverterFactory(
            GsonConverterFactory.create(
                gsonBuilder.create()
            )
        )

        builder.client(OkHttpClient(okHttpBuilder))

        return builder.build()
    }

    // Blocks nesting a retrofitBuilder block inside this builder at compile time.
    @Deprecated(level = DeprecationLevel.ERROR, message = "retrofitBuilders can't be nested.")
    fun retrofitBuilder(param: () -> Unit = {}) {
    }

    fun logging(
        init: HttpLoggingInterceptor.() -> Unit,
    ): ApiClientBuilder {
        val logger = HttpLoggingInterceptor().apply(init)
        okHttpBuilder.c(logger)

        return this
    }

    /**
     * Adapters registered here take effect only when build() creates the Gson instance.
     */
    fun gson(init: GsonBuilder.() -> Unit): ApiClientBuilder {
        gsonBuilder.init()

        return this
    }

    fun okHttpClient(init: OkHttpClient.Builder.() -> Unit): ApiClientBuilder {
        okHttpBuilder.init()

        return this
    }

    /**
     * The constructor is private, so create is the only way to get an instance.
     */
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
