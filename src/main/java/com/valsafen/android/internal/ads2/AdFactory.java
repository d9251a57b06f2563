/*
 * Builds one ad object from its JSON description. It turns the events map, companions, extensions
 * and parameter map into Java collections, then passes them with the scalar fields to the ad
 * implementation's constructor. Companions have the same shape and are built by recursing into
 * this method, so each companion needs every key a top-level ad needs.
 */
package com.valsafen.android.internal.ads2;

import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdFactory {

    public static VerizonMediaAdImpl createVerizonMediaAd(
            AbstractJsEventDispatcher playerEventDispatcher,
            ExceptionPrintingJSONObject adObj)
    {
        JSONObject eventsObj = adObj.getJSONObject("events");
        HashMap<String, List<String>> events = new HashMap<String, List<String>>();
        Iterator<String> keys = eventsObj.keys();
        while(keys.hasNext()) {
            String key = keys.next();
            // optJSONArray returns null for a value that is not an array, and that becomes an
            // empty list: {"start":["a","b"],"x":5} gives start -> [a, b] and x -> [].
            JSONArray urlsArray = eventsObj.optJSONArray(key);
            String[] urls = ValsaFenSerializer.fromJson(
                    urlsArray != null ?
                            urlsArray.toString() :
                            "[]",
                    String[].class);
            // Arrays.asList yields fixed-size lists, so callers cannot add to or remove from these
            // URL lists.
            events.put(key, Arrays.asList(urls));
        }

        List<VerizonMediaAdImpl> companions = new ArrayList<VerizonMediaAdImpl>();
        ExceptionPrintingJSONArray companionsArray =
                new ExceptionPrintingJSONArray(adObj.getJSONArray("companions"));
        // Recursion ends when a companion has an empty companions array.
        for(int i = 0 ; i < companionsArray.length() ; i++) {
            companions.add(
                    createVerizonMediaAd(
                            playerEventDispatcher,
                            new ExceptionPrintingJSONObject(companionsArray.getJSONObject(i))
                    )
            );
        }

        // Extensions are deserialized as generic Objects, keeping whatever structure the
        // serializer produces for each element.
        List<Object> extensions = Arrays.asList(
                ValsaFenSerializer.fromJson(
                        adObj.getJSONArray("extensions").toString(), Object[].class)
        );

        JSONObject freeWheelParametersObject =
                adObj.getJSONObject("freeWheelParameters");
        HashMap<String, String> freeWheelParameters = new HashMap<String, String>();
        Iterator<String> freeWheelParametersIterator = freeWheelParametersObject.keys();
        while (freeWheelParametersIterator.hasNext()) {
            String key = freeWheelParametersIterator.next();
            // optString turns non-string values into text, so 5 becomes "5"; any null result is
            // stored as an empty string, so the map holds no null values.
            String value = freeWheelParametersObject.optString(key);
            if (value == null) {
                value = "";
            }
            freeWheelParameters.put(key, value);
        }

        return new VerizonMediaAdImpl(
                playerEventDispatcher,
                adObj.getInt("uid"),
                adObj.getDouble("startTime"),
                adObj.getDouble("endTime"),
                adObj.getDouble("duration"),
                adObj.getString("apiFramework"),
                adObj.getString("creative"),
                adObj.getString("mimeType"),
                adObj.getDouble("width"),
                adObj.getDouble("height"),
                events,
                companions,
                extensions,
                freeWheelParameters
        );
    }
}
