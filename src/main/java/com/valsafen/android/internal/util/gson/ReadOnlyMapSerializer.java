/*
 * Converts ReadOnlyMap values to and from JSON through a private plain Gson. Reading parses the
 * element into a HashMap and passes it to the target class's (Map) constructor, found by
 * reflection. Writing emits the map returned by getData().
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonParseException;
import com.valsafen.android.internal.util.ReadOnlyMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class ReadOnlyMapSerializer implements JsonSerializer<ReadOnlyMap>, JsonDeserializer<ReadOnlyMap>  {
    /**
     * Shared by every instance and has no custom adapters, so nested values come back as Gson's
     * generic maps, lists, strings, numbers and booleans.
     */
    private static Gson gson = new Gson();

    @Override
    public ReadOnlyMap deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // The plain static Gson is used here, not the ValsaFenSerializer configuration.
        HashMap d = gson.fromJson(jsonElement, HashMap.class);
        try {
            // ReadOnlyMap subclasses are built through their (Map) constructor
            Constructor c = ((Class) type).getDeclaredConstructor(Map.class);
            c.setAccessible(true);
            return (ReadOnlyMap) c.newInstance(d);
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        }

        // Reached only after one of the four reflective exceptions was caught and printed, so the
        // caller gets null rather than an exception.
        return null;
    }

    @Override
    public JsonElement serialize(ReadOnlyMap readOnlyMap, java.lang.reflect.Type type, JsonSerializationContext jsonSerializationContext) {
        // A null map, or one whose getData() is null, yields null instead of a JSON element.
        if(readOnlyMap != null && readOnlyMap.getData() != null){
            return gson.toJsonTree(readOnlyMap.getData());
        } else {
            return null;
        }
    }

    public ReadOnlyMapSerializer() {}
}
