/*
 * Adapts a BodySerializer to Retrofit: for each request or response body type, it asks the
 * serializer for a kotlinx strategy and wraps that strategy in a converter. Request converters
 * also carry the content type this factory was built with.
 */
package com.valsafen.android.internal.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Converter factory which employs a specific serialization backend
 */
@ExperimentalSerializationApi
internal class KotlinxConverterFactory(private val contentType: MediaType, private val serializer: BodySerializer) : Converter.Factory() {
    /**
     * Returns a converter for every type and never null, so Retrofit does not try later factories
     * in its list for body types.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        RequestBodyConverter(contentType, serializer.serializer(type), serializer)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Annotations are ignored, and the strategy depends only on the declared type.
        return ResponseConverter(serializer.serializer(type), serializer)
    }
}
