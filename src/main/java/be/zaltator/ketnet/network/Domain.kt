package be.zaltator.ketnet.network

import android.content.Context

import com.valsafen.android.internal.buildsettings.ApiClientBuilder

import retrofit2.Retrofit

interface Domain {
    val baseUrl: String

    /**
     * buildRetrofit runs on the builder made from baseUrl, before build() produces the Retrofit.
     */
    fun retrofitBuilder(
        context: Context,
        enableGraphQl: Boolean = false,
        buildRetrofit: ApiClientBuilder.() -> Unit
    ): Retrofit =
        ApiClientBuilder.create(
            context, baseUrl, enableGraphQl
        ).apply {
            buildRetrofit()
        }.build()
}
