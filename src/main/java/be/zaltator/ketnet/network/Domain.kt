package be.zaltator.ketnet.network

import android.content.Context

import com.valsafen.android.internal.buildsettings.e

import retrofit2.Retrofit

interface Domain {
    val baseUrl: String

    /**
     * buildRetrofit runs on the builder made from baseUrl, before a() produces the Retrofit.
     */
    fun retrofitBuilder(
        context: Context,
        enableGraphQl: Boolean = false,
        buildRetrofit: e.() -> Unit
    ): Retrofit =
        e.d.a(
            context, baseUrl, enableGraphQl
        ).apply {
            buildRetrofit()
        }.a()
}
