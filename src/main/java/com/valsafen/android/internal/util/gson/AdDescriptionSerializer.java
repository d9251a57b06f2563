package com.valsafen.android.internal.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.internal.json.JsonParseError;

import java.lang.reflect.Type;

public class AdDescriptionSerializer implements JsonDeserializer<AdDescription> {
    /**
     * Yields null for every input. No field is read and no JsonParseError is ever thrown.
     */
    @Override
    public AdDescription deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseError {
        return null;
    }
}
