/*
 * Turns a value into a JSON request body. The value is written through a Gson type adapter into an
 * in-memory buffer as UTF-8, and the bytes are wrapped with a JSON media type.
 */
package com.valsafen.android.internal.gson;

import com.google.gson.Gson;
import com.valsafen.android.internal.em.Buffer;
import com.valsafen.android.internal.nl.MediaType;
import com.valsafen.android.internal.nl.RequestBody;
import com.valsafen.android.internal.pe.TypeAdapter;
import com.valsafen.android.internal.we.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import retrofit2.Converter;

/**
 * Converts a value to a UTF-8 JSON request body with Gson.
 */

public final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * The charset in this media type matches the UTF-8 encoding the writer uses.
     */
    public static final MediaType MEDIA_TYPE = MediaType.h("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> typeAdapter;

    public RequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // The writer encodes characters as UTF-8 before they reach the buffer.
        OutputStreamWriter writer = new OutputStreamWriter(new Buffer.c(buffer), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        typeAdapter.write(jsonWriter, value);
        // Closing the writer before the buffer is read flushes any characters still held in the
        // writers; without it the body could come out truncated.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
