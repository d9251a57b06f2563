/*
 * Deserializes TypedSource by renaming the key "contentProtection" to "drm" and then parsing
 * through ValsaFenSerializer's general configuration. An integration of NONE, an absent
 * "integration" field, or a name SourceIntegration.from does not recognise all take this same
 * path. Any other recognised integration throws JsonParseException.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.valsafen.android.api.source.TypedSource;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.valsafen.android.internal.source.SourceIntegration;

import java.lang.reflect.Type;

class TypedSourceSerializer implements JsonDeserializer<TypedSource> {

    private <T extends TypedSource> T deserializeTypedSource(JsonElement json, Class<T> type) {
        // getAsJsonObject returns the same object cast, so the rename below changes the caller's
        // JSON tree in place.
        JsonObject root = json.getAsJsonObject();

        // Replace "contentProtection" by "drm"
        if (root.has("contentProtection")) {
            // JsonObject.add replaces an existing member. With both {"drm": A,
            // "contentProtection": B} present, the result is {"drm": B}.
            root.add("drm", root.get("contentProtection"));
            root.remove("contentProtection");
        }

        // Non-SourceDescription classes use the general configuration, and ValsaFenSerializer
        // gives that one no TypedSourceSerializer, so this call does not re-enter this method.
        return ValsaFenSerializer.fromJson(root.toString(), type);
    }

    @Override
    public TypedSource deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        TypedSource source = null;

        if (json.getAsJsonObject().has("integration")) {
            String integration = json.getAsJsonObject().get("integration").getAsString();
            SourceIntegration sourceIntegration = SourceIntegration.from(integration);
            // Unlike SsaiDescriptionSerializer, an unrecognised integration name does not throw.
            // It falls through to the generic parse below.
            if (sourceIntegration != null) {
                switch (sourceIntegration) {
                    case NONE:
                        return deserializeTypedSource(json, TypedSource.class);
                    default:
                        throw new JsonParseException("Deserializer NOT implemented");
                }
            }
        }
        source = deserializeTypedSource(json, TypedSource.class);

        return source;
    }

    public TypedSourceSerializer() {}
}
