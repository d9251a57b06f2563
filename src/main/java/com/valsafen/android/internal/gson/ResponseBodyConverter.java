/*
 * Reads one JSON value from a response body's character stream through a Gson type adapter.
 * Content after that value is rejected, and the body is closed on both success and failure.
 */
package com.valsafen.android.internal.gson;

import com.google.gson.Gson;
import com.valsafen.android.internal.nl.ResponseBody;
import com.valsafen.android.internal.pe.TypeAdapter;
import com.valsafen.android.internal.pe.d;
import com.valsafen.android.internal.we.JsonReader;
import com.valsafen.android.internal.we.JsonToken;

import java.io.IOException;

import retrofit2.Converter;

/**
 * Reads a JSON response body into a value with Gson.
 */
public final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> typeAdapter;

    public ResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = typeAdapter.read(jsonReader);
            // For a body of "{}{}", the first object is read, then peek finds another token
            // instead of the end, so the conversion fails.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new d("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Closing in finally releases the body even when reading or the trailing-content check
            // throws.
            value.close();
        }
    }
}
