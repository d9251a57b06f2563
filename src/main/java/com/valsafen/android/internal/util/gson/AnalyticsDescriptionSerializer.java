/*
 * Turns one analytics JSON object into the matching AnalyticsDescription subtype, chosen by its
 * required integration member. An absent member or a value that AnalyticsIntegration.from cannot
 * map raises JsonParseException before any parsing. YOUBORA entries are copied one by one into a
 * builder that needs accountCode. The other known kinds are bound by plain reflection.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.valsafen.android.api.source.analytics.AgamaSourceConfiguration;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.source.analytics.AnalyticsIntegration;
import com.valsafen.android.api.source.analytics.ConvivaConfiguration;
import com.valsafen.android.api.source.analytics.MoatOptions;
import com.valsafen.android.api.source.analytics.YouboraOptions;
import com.valsafen.android.internal.strings.StringLookup;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public class AnalyticsDescriptionSerializer implements JsonDeserializer<AnalyticsDescription> {


    /**
     * A fresh Gson with no registered adapters, so the nested parses below ignore any adapters of
     * the Gson that invoked this deserializer.
     */
    private static final Gson gson = new Gson();

    @Override
    public AnalyticsDescription deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {

        // getAsJsonObject throws IllegalStateException when the input is not a JSON object, before
        // this check runs.
        if (!json.getAsJsonObject().has("integration")) {
            throw new JsonParseException("Missing integration");
        }
        String rawIntegration = json.getAsJsonObject().get("integration").getAsString();
        AnalyticsIntegration analyticsIntegration = AnalyticsIntegration.from(rawIntegration);

        if (analyticsIntegration == null) {
            throw new JsonParseException("Missing analytics integration");
        }

        switch (analyticsIntegration) {
            case YOUBORA: {
                // Parses the whole object again as a raw Map, so the integration and accountCode
                // members are also among the entries handed to the builder below.
                Map<String, String> map = gson.fromJson(json, Map.class);

                String accountCode = map.get("accountCode");
                YouboraOptions.Builder youboraOptionsBuilder;
                if (accountCode != null) {
                    youboraOptionsBuilder = new YouboraOptions.Builder(accountCode);
                } else {
                    throw new JsonParseException("Missing accountCode");
                }
                // Each key and value pair goes to put unchanged, after the builder was created
                // with accountCode.
                for (Map.Entry<String, String> entry: map.entrySet()) {
                    youboraOptionsBuilder.put(entry.getKey(), entry.getValue());
                }
                return youboraOptionsBuilder.build();
            }
            case MOAT: {
                return gson.fromJson(json, MoatOptions.class);
            }
            case CONVIVA: {
                return gson.fromJson(json, ConvivaConfiguration.class);
            }
            case AGAMA: {
                return gson.fromJson(json, AgamaSourceConfiguration.class);
            }
            default: {
                // Reached by any enum constant not handled above; the raw integration text is
                // passed on for the message.
                throw new JsonParseException(StringLookup.lookupString("Analytics integration not supported: ", rawIntegration));
            }
        }
    }
}
