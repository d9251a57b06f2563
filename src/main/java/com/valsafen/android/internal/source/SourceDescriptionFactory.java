package com.valsafen.android.internal.source;

import com.valsafen.android.api.source.SourceDescription;

import d0.e.c.k;

import org.json.JSONObject;

public class SourceDescriptionFactory {

    /**
     * The object is handed on in its string form via toString.
     */
    public static SourceDescription createSourceDescription (final JSONObject json) {
        k gson = new k();
        return gson.d(json.toString(), SourceDescription.class);
    }
}
