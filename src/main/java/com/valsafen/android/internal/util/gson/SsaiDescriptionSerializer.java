/*
 * Chooses the concrete SsaiDescription subtype from the string in the object's "integration"
 * field. A missing field, a value SsaiIntegration.from does not recognise, or a recognised but
 * unhandled integration each throw JsonParseException. YOSPACE is parsed directly, and GOOGLE_DAI
 * is handed to ValsaFenSerializer.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.SsaiDescription;
import com.valsafen.android.api.source.ssai.SsaiIntegration;
import com.valsafen.android.api.source.ssai.YoSpaceDescription;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

class SsaiDescriptionSerializer implements JsonDeserializer<SsaiDescription> {
    private static final Gson gson = new Gson();

    @Override
    public SsaiDescription deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, so
        // arrays and primitives never reach the integration check.
        if(json.getAsJsonObject().has("integration")) {
            String integration = json.getAsJsonObject().get("integration").getAsString();
            SsaiIntegration ssaiIntegration = SsaiIntegration.from(integration);
            // A null from SsaiIntegration.from is treated as an unknown integration name.
            if (ssaiIntegration == null) {
                throw new JsonParseException("SSAI Integration does not exist");
            }

            switch (ssaiIntegration) {
                case YOSPACE:
                    // The plain static Gson is used, not ValsaFenSerializer's configured
                    // builders.
                    return gson.fromJson(json, YoSpaceDescription.class);
                case GOOGLE_DAI:
                    // This goes through ValsaFenSerializer, whose builders are given
                    // DaiDescriptionSerializer for this class.
                    return ValsaFenSerializer.fromJson(json.getAsJsonObject().toString(), GoogleDaiConfiguration.class);
                // Covers every SsaiIntegration constant other than YOSPACE and GOOGLE_DAI.
                default:
                    throw new JsonParseException("Deserializer NOT implemented");
            }
        } else {
            throw new JsonParseException("Integration does not exist");
        }
    }

    public SsaiDescriptionSerializer() {}
}
