/*
 * Turns a JSON object into a SourceDescription by converting it to text and passing that to
 * ValsaFenSerializer.fromJsonCache.
 */
package com.valsafen.android.internal.agama;

import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

import org.json.JSONObject;

public class SourceDescriptionFactory {

  public static SourceDescription createSourceDescription(JSONObject source) {
    return ValsaFenSerializer.fromJsonCache(source.toString());
  }
}
