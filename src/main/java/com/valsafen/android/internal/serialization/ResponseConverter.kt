/*
 * Decodes a Retrofit response body into T using the deserialization strategy that the factory
 * picked for the method's return type.
 */
package com.valsafen.android.internal.serialization

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Converter which deserializes instances of [ResponseBody] to [T]
 */
internal class ResponseConverter<T : Any>(
    private val loader: DeserializationStrategy<T>,
    private val serializer: BodySerializer
) :
    Converter<ResponseBody, T> {
    /**
     * The T : Any bound types the result as non-null.
     */
    override fun convert(value: ResponseBody): T = serializer.deserialize(loader, value)
}
