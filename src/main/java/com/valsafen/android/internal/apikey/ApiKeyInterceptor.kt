/*
 * Adds an API key header to every outgoing request by rebuilding the request and passing the copy
 * down the OkHttp interceptor chain.
 */
package com.valsafen.android.internal.apikey

import okhttp3.Interceptor
import okhttp3.Response

internal class ApiKeyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        return chain.proceed(
            originalRequest.newBuilder()
                .header(API_KEY_HEADER, "YOUR_API_KEY")
                .build()
        )
    }

    companion object {
        const val API_KEY_HEADER = "apikey"
    }
}
