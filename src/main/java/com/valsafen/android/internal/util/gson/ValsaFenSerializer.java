/*
 * Singleton extension of ValsaFenSerializerCore. It adds domain adapters to both inherited
 * builders and builds a third configuration used only by fromJsonCache. Its static methods hide
 * the core's no-instance overloads and pass this class's own INSTANCE to the core's
 * instance-taking overloads. Reads are therefore routed by whether the class is SourceDescription,
 * and writes by whether the value is one. Adapters registered at run time reach only the two
 * inherited builders, never the cached one.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.SsaiDescription;
import com.valsafen.android.internal.util.ReadOnlyMap;

/**
 * Internal centralized Json serializer to be used inside the core framework.
 */
public class ValsaFenSerializer extends ValsaFenSerializerCore{
    /**
     * Built eagerly at class initialisation. Its super() call creates a separate core instance
     * state, distinct from the core class's own INSTANCE.
     */
    private static final ValsaFenSerializer INSTANCE = new ValsaFenSerializer();

    /**
     * Not reachable from registerTypeAdapter or registerTypeHierarchyAdapter, so fromJsonCache
     * keeps the adapter set fixed here.
     */
    private final GsonBuilder gsonCachedSourceDescriptionBuilder;
    private final Gson gsonCachedSourceDescription;
    private ValsaFenSerializer() {
        super();

        // These calls extend the builders that ValsaFenSerializerCore already set up with the
        // Request and Response serializers.
        gsonBuilder.registerTypeAdapter(ReadOnlyMap.class, new ReadOnlyMapSerializer())
                .registerTypeAdapter(DRMConfiguration.class, new DRMConfigurationSerializer())
                .registerTypeAdapter(SsaiDescription.class, new SsaiDescriptionSerializer())
                .registerTypeHierarchyAdapter(GoogleDaiConfiguration.class, new DaiDescriptionSerializer())
                .registerTypeAdapter(ValsaFenException.class, new ValsaFenExceptionSerializer());

        // Differs from the general builder by the TypedSource and AnalyticsDescription adapters.
        // Those apply only when the top-level call targets SourceDescription, such as
        // fromJson(json, SourceDescription.class) or toJson of a SourceDescription instance.
        gsonSourceDescriptionBuilder.registerTypeAdapter(ReadOnlyMap.class, new ReadOnlyMapSerializer())
                .registerTypeAdapter(DRMConfiguration.class, new DRMConfigurationSerializer())
                .registerTypeAdapter(SsaiDescription.class, new SsaiDescriptionSerializer())
                .registerTypeHierarchyAdapter(GoogleDaiConfiguration.class, new DaiDescriptionSerializer())
                .registerTypeAdapter(ValsaFenException.class, new ValsaFenExceptionSerializer())
                .registerTypeAdapter(TypedSource.class, new TypedSourceSerializer())
                .registerTypeAdapter(AnalyticsDescription.class, new AnalyticsDescriptionSerializer());

        // Unlike the other two builders, this one is the only one with AdDescriptionSerializer. It
        // lacks the Request and Response serializers and keeps Gson's default HTML escaping.
        gsonCachedSourceDescriptionBuilder = new GsonBuilder()
                .registerTypeAdapter(ReadOnlyMap.class, new ReadOnlyMapSerializer())
                .registerTypeAdapter(DRMConfiguration.class, new DRMConfigurationSerializer())
                .registerTypeAdapter(SsaiDescription.class, new SsaiDescriptionSerializer())
                .registerTypeHierarchyAdapter(GoogleDaiConfiguration.class, new DaiDescriptionSerializer())
                .registerTypeAdapter(AdDescription.class, new AdDescriptionSerializer())
                .registerTypeAdapter(ValsaFenException.class, new ValsaFenExceptionSerializer())
                .registerTypeAdapter(TypedSource.class, new TypedSourceSerializer())
                .registerTypeAdapter(AnalyticsDescription.class, new AnalyticsDescriptionSerializer());

        // The Gson objects built in super() were created before these registrations and do not see
        // them, so all of them are rebuilt here.
        gson = gsonBuilder.create();
        gsonSourceDescription = gsonSourceDescriptionBuilder.create();
        gsonCachedSourceDescription = gsonCachedSourceDescriptionBuilder.create();
    }

    /**
     * The exact class SourceDescription.class uses the source-description configuration, and every
     * other class uses the general one.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return fromJson(INSTANCE, json, classOfT);
    }

    public static SourceDescription fromJsonCache(String json) {
        return INSTANCE.gsonCachedSourceDescription.fromJson(json, SourceDescription.class);
    }

    /**
     * Called through this class name, registration targets this INSTANCE, not the core's.
     * isSourceDescription selects which builder is extended and rebuilt.
     */
    public static <T> void registerTypeAdapter(Class<T> clazz, Object adapter, boolean isSourceDescription) {
        registerTypeAdapter(INSTANCE, clazz, adapter, isSourceDescription);
    }

    public static <T> void registerTypeHierarchyAdapter(Class<T> clazz, Object adapter, boolean isSourceDescription) {
        registerTypeHierarchyAdapter(INSTANCE, clazz, adapter, isSourceDescription);
    }

    /**
     * Routing uses instanceof, so subclasses of SourceDescription are written with the
     * source-description configuration, whereas fromJson compares class equality.
     */
    public static String toJson(Object source) {
        return toJson(INSTANCE, source);
    }

    public static JsonElement toJsonTree(Object source) {
        return toJsonTree(INSTANCE, source);
    }
}
