/*
 * Each instance holds two builder and Gson pairs. Both start with hierarchy adapters for Request
 * and Response and with HTML escaping disabled. The static methods that take an instance hold the
 * logic. Reads pick the configuration by exact class equality with SourceDescription, and writes
 * by instanceof. Registration adds an adapter to the chosen builder and then recreates that Gson,
 * because a Gson reflects only the builder state at its creation. An adapter must therefore be
 * registered before the read or write that needs it.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.valsafen.android.api.contentprotection.Request;
import com.valsafen.android.api.contentprotection.Response;
import com.valsafen.android.api.source.SourceDescription;

/**
 * Holds two configurations, one for SourceDescription and one for everything else. The static
 * overloads without an instance use this class's own INSTANCE, which is separate from
 * ValsaFenSerializer's.
 */
public class ValsaFenSerializerCore {
    /**
     * Eagerly built. Calls through this class's no-instance overloads never see adapters that
     * ValsaFenSerializer adds to its own instance.
     */
    private static final ValsaFenSerializerCore INSTANCE = new ValsaFenSerializerCore();

    /**
     * These fields are public and mutable because ValsaFenSerializer extends these builders and
     * replaces the Gson fields.
     */
    public GsonBuilder gsonBuilder;
    public GsonBuilder gsonSourceDescriptionBuilder;
    public Gson gson;
    public Gson gsonSourceDescription;

    public ValsaFenSerializerCore() {
        // Hierarchy registration makes subclasses of Request and Response use these serializers
        // too.
        gsonBuilder = new GsonBuilder()
                .registerTypeHierarchyAdapter(Request.class, new ContentProtectionIntegrationRequestSerializer())
                .registerTypeHierarchyAdapter(Response.class, new ContentProtectionIntegrationResponseSerializer());
        // turn off the builder's HTML escaping before creating Gson instances
        gsonBuilder.disableHtmlEscaping();

        gsonSourceDescriptionBuilder = new GsonBuilder()
                .registerTypeHierarchyAdapter(Request.class, new ContentProtectionIntegrationRequestSerializer())
                .registerTypeHierarchyAdapter(Response.class, new ContentProtectionIntegrationResponseSerializer());
        gsonSourceDescriptionBuilder.disableHtmlEscaping();

        // Snapshots of the builders at this point. Any later builder change needs a new create()
        // call to take effect.
        gson = gsonBuilder.create();
        gsonSourceDescription = gsonSourceDescriptionBuilder.create();
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return fromJson(INSTANCE, json, classOfT);
    }

    public static <T> void registerTypeAdapter(Class<T> clazz, Object adapter, boolean isSourceDescription) {
        registerTypeAdapter(INSTANCE, clazz, adapter, isSourceDescription);
    }

    public static <T> void registerTypeHierarchyAdapter(Class<T> clazz, Object adapter, boolean isSourceDescription) {
        registerTypeHierarchyAdapter(INSTANCE, clazz, adapter, isSourceDescription);
    }

    public static String toJson(Object source) {
        return toJson(INSTANCE, source);
    }

    public static JsonElement toJsonTree(Object source) {
        return toJsonTree(INSTANCE, source);
    }

    /**
     * Equality, not assignability, decides the route. fromJson(json, SourceDescription.class) uses
     * gsonSourceDescription, while fromJson(json, TypedSource.class) or a SourceDescription
     * subclass uses gson.
     */
    public static <T> T fromJson(ValsaFenSerializerCore instance, String json, Class<T> classOfT) {
        if (classOfT.equals(SourceDescription.class)) {
            return instance.gsonSourceDescription.fromJson(json, classOfT);
        } else {
            return instance.gson.fromJson(json, classOfT);
        }
    }

    /**
     * Each registration replaces the whole Gson field with a fresh instance. Registering three
     * adapters in a row creates three instances, and only the last holds all three.
     */
    public static <T> void registerTypeAdapter(ValsaFenSerializerCore instance, Class<T> clazz, Object adapter, boolean isSourceDescription) {
        if (isSourceDescription) {
            instance.gsonSourceDescriptionBuilder.registerTypeAdapter(clazz, adapter);
            instance.gsonSourceDescription = instance.gsonSourceDescriptionBuilder.create();
        } else {
            instance.gsonBuilder.registerTypeAdapter(clazz, adapter);
            instance.gson = instance.gsonBuilder.create();
        }
    }

    public static <T> void registerTypeHierarchyAdapter(ValsaFenSerializerCore instance, Class<T> clazz, Object adapter, boolean isSourceDescription) {
        if (isSourceDescription) {
            instance.gsonSourceDescriptionBuilder.registerTypeHierarchyAdapter(clazz, adapter);
            instance.gsonSourceDescription = instance.gsonSourceDescriptionBuilder.create();
        } else {
            instance.gsonBuilder.registerTypeHierarchyAdapter(clazz, adapter);
            instance.gson = instance.gsonBuilder.create();
        }
    }

    /**
     * A null source is not an instance of SourceDescription, so it goes to gson, which writes it
     * as the text "null".
     */
    public static String toJson(ValsaFenSerializerCore instance, Object source) {
        if (source instanceof SourceDescription) {
            return instance.gsonSourceDescription.toJson(source);
        } else {
            return instance.gson.toJson(source);
        }
    }

    /**
     * Same routing as toJson. A null source yields Gson's JsonNull.
     */
    public static JsonElement toJsonTree(ValsaFenSerializerCore instance, Object source) {
        if (source instanceof SourceDescription) {
            return instance.gsonSourceDescription.toJsonTree(source);
        } else {
            return instance.gson.toJsonTree(source);
        }
    }
}
