/*
 * Chooses the Google DAI configuration class from the required availabilityType member and binds
 * the whole object to it with a plain Gson. VOD and LIVE are the two handled stream types. A
 * missing member, an unmapped value or an unhandled constant each raises JsonParseException.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.StreamType;
import com.valsafen.android.api.source.ssai.dai.GoogleDaiLiveConfiguration;
import com.valsafen.android.api.source.ssai.dai.GoogleDaiVodConfiguration;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

class DaiDescriptionSerializer implements JsonDeserializer<GoogleDaiConfiguration> {

    private static Gson gson = new Gson();

    public DaiDescriptionSerializer() {
    }

    @Override
    public GoogleDaiConfiguration deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {

        //availabilityType is required
        if (!json.getAsJsonObject().has("availabilityType")) {
            // Unlike the DRM deserializer, there is no fallback class when the key is absent.
            throw new JsonParseException("AvailabilityType does not exist");
        }

        String availabilityType = json.getAsJsonObject().get("availabilityType").getAsString();
        StreamType streamType = StreamType.from(availabilityType);

        if (streamType == null) {
            // StreamType.from yields null for text it does not recognise, which is rejected here.
            throw new JsonParseException("StreamType does not exist");
        }

        switch (streamType) {
            case VOD:
                return gson.fromJson(json, GoogleDaiVodConfiguration.class);
            case LIVE:
                return gson.fromJson(json, GoogleDaiLiveConfiguration.class);
            default:
                // Reached only by a StreamType constant other than VOD and LIVE.
                throw new JsonParseException("Deserializer NOT implemented");
        }
    }
}
