/*
 * Turns a value into a request body by passing it to the shared BodySerializer, along with its
 * strategy and the fixed content type.
 */
package com.valsafen.android.internal.serialization

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

/**
 * Converter which serializes instances of [T] to [RequestBody]
 */
internal class RequestBodyConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val serializer: BodySerializer
) :
    Converter<T, RequestBody> {
    /**
     * Retrofit calls this once for each body argument, and serialize does all the encoding.
     */
    override fun convert(value: T) = serializer.serialize(contentType, saver, value)
}
