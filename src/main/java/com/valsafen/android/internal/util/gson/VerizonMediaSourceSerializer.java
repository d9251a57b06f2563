/*
 * Converts a VerizonMediaSource to and from JSON that keeps the identifier under a single "id"
 * key, either as an object with external-id fields or as an array of asset id strings. Reading
 * picks the builder constructor from the shape of "id", then copies each optional key that is
 * present onto the builder before building. Writing lets a plain Gson produce the field tree,
 * renames the id field and replaces the two parameter maps using the caller's context. The shared
 * static Gson handles the nested types in both directions.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaAssetType;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaExternalId;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaPingConfiguration;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaSource;
import com.valsafen.android.internal.json.JsonObjectNode;
import com.valsafen.android.internal.json.JsonParseError;

import java.lang.reflect.Type;
import java.util.HashMap;

public class VerizonMediaSourceSerializer implements JsonSerializer<VerizonMediaSource>, JsonDeserializer<VerizonMediaSource> {

    /**
     * A default Gson that does not have this adapter registered, so the nested conversions done
     * here do not come back into this class.
     */
    private static Gson gson = new Gson();

    @Override
    public VerizonMediaSource deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseError {
        JsonObjectNode object = json.l();
        VerizonMediaSource.Builder builder;
        // Without an "id" key the result is null rather than an exception, so callers must be
        // ready for a null source.
        if (!object.has("id")) {
            return null;
        } else {
            // An object "id" is read as an external id and must contain "userId", or null is
            // returned. Any other shape is parsed as a string array, so ["a","b"] gives asset ids
            // a and b.
            if (object.get("id").isObject()) {
                if (!object.get("id").toObjectNode().has("userId")) {
                    return null;
                }
                VerizonMediaExternalId id = gson.fromJson(object.get("id"), VerizonMediaExternalId.class);
                builder = new VerizonMediaSource.Builder(id);
            } else {
                String[] ids = gson.fromJson(object.get("id").toJsonElement(), String[].class);
                builder = new VerizonMediaSource.Builder(ids);
            }
            if (object.has("prefix")) {
                builder.prefix(object.get("prefix").asString());
            }
            if (object.has("assetType")) {
                builder.assetType(VerizonMediaAssetType.from(object.get("assetType").asString()));
            }
            // Parameter values are flattened to strings. A value whose asString() yields null is
            // stored as an empty string, so the key is still kept.
            if (object.has("preplayParameters")) {
                JsonObjectNode preplayParametersJson = object.getObjectNode("preplayParameters");
                HashMap<String, String> preplayParameters = new HashMap<>();
                for (String key : preplayParametersJson.keys()) {
                    String value = preplayParametersJson.get(key).asString();
                    if (value == null) {
                        value = "";
                    }
                    preplayParameters.put(key, value);
                }
                builder.preplayParameters(preplayParameters);
            }
            // Uses the same flattening as the preplay parameters, here for the playback URL
            // parameters.
            if (object.has("playbackUrlParameters")) {
                JsonObjectNode playbackUrlParametersJson = object.getObjectNode("playbackUrlParameters");
                HashMap<String, String> playbackUrlParameters = new HashMap<>();
                for (String key : playbackUrlParametersJson.keys()) {
                    String value = playbackUrlParametersJson.get(key).asString();
                    if (value == null) {
                        value = "";
                    }
                    playbackUrlParameters.put(key, value);
                }
                builder.playbackUrlParameters(playbackUrlParameters);
            }
            if (object.has("contentProtected")) {
                builder.contentProtected(object.get("contentProtected").asBoolean());
            }
            // The ping object is mapped by the plain Gson straight onto
            // VerizonMediaPingConfiguration.
            if (object.has("ping")) {
                builder.ping(gson.fromJson(object.get("ping"), VerizonMediaPingConfiguration.class));
            }
            return builder.build();
        }
    }

    @Override
    public JsonElement serialize(VerizonMediaSource src, Type typeOfSrc, JsonSerializationContext context) {
        // Starts from the tree of every field, then moves whichever id is in use to "id", which is
        // the shape deserialize reads back. When getAssetIds() is non-null, the asset ids win even
        // if an external id is also set.
        JsonObjectNode object = gson.toJsonTree(src).l();
        if (src.getAssetIds() != null) {
            object.put("id", object.get("assetIds"));
            object.remove("assetIds");
        } else {
            object.put("id", object.get("externalId"));
            object.remove("externalId");
        }
        // Each map is serialized again through the caller's context and overwrites the default
        // output, so any map adapters registered there apply.
        if (src.getPreplayParameters() != null) {
            object.put("preplayParameters", context.serialize(src.getPreplayParameters()));
        }
        if (src.getPlaybackUrlParameters() != null) {
            object.put("playbackUrlParameters", context.serialize(src.getPlaybackUrlParameters()));
        }
        return object;
    }

}
