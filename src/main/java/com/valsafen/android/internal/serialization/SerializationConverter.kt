package com.valsafen.android.internal.serialization

import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import retrofit2.Converter

/**
 * Create an instance using the supplied [format] and [contentType] for converting Kotlin objects to string.
 * @see StringFormat for list of supported formats
 * @param contentType expected MediaType for this serializer
 */
@ExperimentalSerializationApi
@JvmName("create")
public fun StringFormat.asConverterFactory(contentType: MediaType): Converter.Factory =
    KotlinxConverterFactory(
        contentType,
        BodySerializer.StringSerializer(this)
    )

/**
 * Create an instance using the supplied [format] and [contentType] for converting Kotlin objects to bytes.
 * @see BinaryFormat for list of supported formats
 * @param contentType expected MediaType for this serializer
 */
@ExperimentalSerializationApi
@JvmName("create")
public fun BinaryFormat.asConverterFactory(contentType: MediaType): Converter.Factory =
    KotlinxConverterFactory(contentType, BodySerializer.BinarySerializer(this))
