package com.valsafen.android.internal.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.valsafen.android.api.source.addescription.AdDescription;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AdDescriptionSerializer implements JsonDeserializer<AdDescription> {
    /**
     * Yields null for every input. No field is read and no JsonParseException is ever thrown.
     */
    @Override
    public AdDescription deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return null;
    }
}
