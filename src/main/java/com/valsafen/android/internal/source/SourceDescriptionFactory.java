/*
 * Builds a SourceDescription from a JSON object by turning it back into text and letting Gson map
 * its fields.
 */
package com.valsafen.android.internal.source;

import com.valsafen.android.api.source.SourceDescription;

import com.google.gson.Gson;

import org.json.JSONObject;

public class SourceDescriptionFactory {

    public static SourceDescription createSourceDescription (final JSONObject json) {
        Gson gson = new Gson();
        return gson.fromJson(json.toString(), SourceDescription.class);
    }
}
