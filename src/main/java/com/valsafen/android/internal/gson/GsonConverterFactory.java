/*
 * Retrofit converter factory that uses one shared Gson instance. For each type Retrofit asks
 * about, it looks up a Gson type adapter and wraps it in a converter that writes request bodies or
 * reads response bodies.
 */
package com.valsafen.android.internal.gson;

import com.google.gson.Gson;
import com.valsafen.android.internal.nl.RequestBody;
import com.valsafen.android.internal.nl.ResponseBody;
import com.valsafen.android.internal.pe.TypeAdapter;
import com.valsafen.android.internal.ve.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory that converts request and response bodies with Gson.
 */

public final class GsonConverterFactory extends Converter.Factory {

    /**
     * Uses a Gson with default settings.
     */
    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON will use UTF-8.
     */
    public static GsonConverterFactory create(Gson gson) {
        // Rejects a null Gson with the message "gson == null"; the public constructor below
        // performs no such check.
        Objects.requireNonNull(gson, "gson == null");
        return new GsonConverterFactory(gson);
    }

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                 Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up once per converter, and that converter then reuses it for every
        // value.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter(gson, adapter);
    }

    @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                  Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Response converters share the same Gson, so reading and writing use the same settings.
        return new ResponseBodyConverter(gson, adapter);
    }
}
