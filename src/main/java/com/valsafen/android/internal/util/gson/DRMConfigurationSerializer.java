/*
 * Picks the concrete DRMConfiguration class from the optional integration member and binds the
 * whole JSON object to it with a plain Gson. With no integration member, the object becomes a
 * DRMPreIntegrationConfiguration, the same class CUSTOM uses. An integration string that
 * DRMIntegrationId.from cannot map, or a constant with no case here, raises JsonParseException.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.preintegration.AxinomDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.AzureDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.ConaxDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.DRMTodayConfiguration;
import com.valsafen.android.api.source.drm.preintegration.IrdetoConfiguration;
import com.valsafen.android.api.source.drm.preintegration.KeyOSDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.VudrmDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.XstreamConfiguration;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

class DRMConfigurationSerializer implements JsonDeserializer<DRMConfiguration>  {

    /**
     * Has no registered adapters, so nested members are bound by reflection only, regardless of
     * what the calling Gson has registered.
     */
    private static Gson gson = new Gson();

    public DRMConfigurationSerializer() {
    }

    @Override
    public DRMConfiguration deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {

        //If there is NO integration given
        if (!json.getAsJsonObject().has("integration")) {
            // A missing integration member is not an error here and falls back to the generic
            // class.
            return gson.fromJson(json, DRMPreIntegrationConfiguration.class);
        }

        String integration = json.getAsJsonObject().get("integration").getAsString();
        DRMIntegrationId integrationId = DRMIntegrationId.from(integration);

        if (integrationId == null) {
            // A present but unrecognised value is rejected rather than falling back like a missing
            // member.
            throw new JsonParseException("DRM Integration does not exist");
        }

        // Each recognised id maps to exactly one class; the JSON is passed whole, including its
        // integration member.
        switch (integrationId) {
            case TITANIUM:
                return gson.fromJson(json, TitaniumDRMConfiguration.class);
            case VUDRM:
                return gson.fromJson(json, VudrmDRMConfiguration.class);
            case KEYOS:
                return gson.fromJson(json, KeyOSDRMConfiguration.class);
            case CONAX:
                return gson.fromJson(json, ConaxDRMConfiguration.class);
            case DRMTODAY:
                return gson.fromJson(json, DRMTodayConfiguration.class);
            case IRDETO:
                return gson.fromJson(json, IrdetoConfiguration.class);
            case XSTREAM:
                return gson.fromJson(json, XstreamConfiguration.class);
            case AXINOM:
                return gson.fromJson(json, AxinomDRMConfiguration.class);
            case AZURE:
                return gson.fromJson(json, AzureDRMConfiguration.class);
            case CUSTOM:
                // CUSTOM shares the class used when no integration is given.
                return gson.fromJson(json, DRMPreIntegrationConfiguration.class);
            default:
                // Reached only by a DRMIntegrationId constant that has no case above.
                throw new JsonParseException("Deserializer NOT implemented");
        }
    }
}
