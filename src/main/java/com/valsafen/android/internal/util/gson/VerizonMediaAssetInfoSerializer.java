/*
 * Builds an AssetInfoResponse by reparsing the element's text into an ExceptionPrintingJSONObject
 * and reading its fields one at a time. Three list fields are built in loops. Each "thumbs" entry
 * is parsed through ValsaFenSerializer into AssetThumbnail. Each optional "boundary_details" entry
 * is classified by getType into a C3, C7 or halftime boundary, or is skipped. "rates" is read as
 * integers. Any list entry that raises JSONException is skipped silently. Rating strings map to
 * enum constants, falling back to NOT_AVAILABLE. The remaining scalar fields are read directly as
 * constructor arguments.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaAssetInfoResponse;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.Boundary;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.ThumbnailResolution;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.VerizonMediaAssetMovieRating;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.VerizonMediaAssetTvRating;
import com.valsafen.android.internal.assetinfo.AssetBoundaryC3;
import com.valsafen.android.internal.assetinfo.AssetBoundaryC7;
import com.valsafen.android.internal.assetinfo.AssetBoundaryHalftime;
import com.valsafen.android.internal.assetinfo.AssetThumbnail;
import com.valsafen.android.internal.assetinfo.AssetInfoResponse;
import com.valsafen.android.internal.jsontree.JsonParseError;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerizonMediaAssetInfoSerializer implements JsonDeserializer<VerizonMediaAssetInfoResponse> {
    private static final String TAG = "VRZAssetInfoSerializer";

    /**
     * Linear scan comparing each constant's getRating() with the input. A string such as "XYZ"
     * that matches no constant returns NOT_AVAILABLE instead of failing.
     */
    private VerizonMediaAssetMovieRating deserializeAssetMovieRating(String eType) {
        for (VerizonMediaAssetMovieRating type : VerizonMediaAssetMovieRating.values()) {
            if (type.getRating().equals(eType)) {
                return type;
            }
        }
        return VerizonMediaAssetMovieRating.NOT_AVAILABLE;
    }

    private VerizonMediaAssetTvRating deserializeAssetTVRating(String eType) {
        for (VerizonMediaAssetTvRating type : VerizonMediaAssetTvRating.values()) {
            if (type.getRating().equals(eType)) {
                return type;
            }
        }
        return VerizonMediaAssetTvRating.NOT_AVAILABLE;
    }

    /**
     * Precedence is c3, then c7, then halftime. An object with both "c3" and "c7" is '3'. An
     * absent "halftime" makes get throw JSONException, which maps to 'u'. An explicit JSON null
     * for halftime still yields 'h', because get returns a non-null null marker.
     */
    private char getType(JSONObject object) {
        char type;
        try {
            if (object.has("c3")) {
                type = '3';
            } else if (object.has("c7")) {
                type = '7';
            } else if (object.get("halftime") != null) {
                type = 'h';
            } else {
                type = 'u';
            }
        } catch (JSONException e1) {
            type = 'u';
        }

        return type;
    }

    @Override
    public VerizonMediaAssetInfoResponse deserialize(JsonElement json, Type type,
                                          JsonDeserializationContext context) throws JsonParseError {
        JsonElement root = json.l();
        // All later reads use ExceptionPrintingJSONObject's getters, and its getJSONArray yields
        // org.json arrays.
        ExceptionPrintingJSONObject jAssetInfo = new ExceptionPrintingJSONObject(root.toString());
        // Always non-null. It is empty when the "thumbs" array has no entries.
        ArrayList<ThumbnailResolution> thumbs = new ArrayList<ThumbnailResolution>();
        JSONArray aThumbs = jAssetInfo.getJSONArray("thumbs");
        for (int i = 0 ; i < aThumbs.length() ; i++) {
            // An entry that is not an object makes getJSONObject throw. That entry is dropped and
            // the loop continues with the next index.
            try {
                // The entry text is parsed with ValsaFenSerializer's general configuration, since
                // AssetThumbnail is not SourceDescription.
                AssetThumbnail thumb = ValsaFenSerializer.fromJson(aThumbs.getJSONObject(i).toString(), AssetThumbnail.class);
                thumbs.add(thumb);
            } catch (JSONException e) {
            }
        }
        
        // Stays null when "boundary_details" is absent, so a missing key is distinguishable from
        // an empty array, which gives an empty list.
        ArrayList<Boundary> boundaries = null;

        if (jAssetInfo.has("boundary_details")) {
            boundaries = new ArrayList<Boundary>();
            JSONArray aBoundary = jAssetInfo.getJSONArray("boundary_details");
            for (int i = 0; i < aBoundary.length(); i++) {
                Boundary boundary = null;
                try {
                    JSONObject jBoundary = aBoundary.getJSONObject(i);
                    // For example, {"c7": ..., "halftime": ...} yields '7' and is parsed as
                    // AssetBoundaryC7.
                    switch (getType(jBoundary)) {
                        case '3':
                            boundary = ValsaFenSerializer.fromJson(jBoundary.toString(), AssetBoundaryC3.class);
                            boundaries.add((AssetBoundaryC3) boundary);
                            break;
                        case '7':
                            boundary = ValsaFenSerializer.fromJson(jBoundary.toString(), AssetBoundaryC7.class);
                            boundaries.add((AssetBoundaryC7) boundary);
                            break;
                        case 'h':
                            boundary = ValsaFenSerializer.fromJson(jBoundary.toString(), AssetBoundaryHalftime.class);
                            boundaries.add((AssetBoundaryHalftime) boundary);
                            break;
                        // Nothing is added for 'u', so the list can be shorter than the source
                        // array.
                        case 'u':
                            // undefined boundary type: entry is skipped
                            break;
                    }
                } catch (JSONException e) {
                }
            }
        }

        // Always non-null. Entries that getInt rejects are left out, so the list may be shorter
        // than "rates".
        ArrayList<Integer> rates = new ArrayList<Integer>();
        JSONArray aRates = jAssetInfo.getJSONArray("rates");
        for (int i = 0 ; i < aRates.length() ; i++) {
            try {
                Integer rate = aRates.getInt(i);
                rates.add(rate);
            } catch (JSONException e) {
            }
        }

        // The argument order must match the AssetInfoResponse constructor. "meta" is reparsed into
        // a raw HashMap, so numbers inside it come back as Double, as Gson does for untyped
        // values.
        return new AssetInfoResponse(
                jAssetInfo.getString("asset"),
                jAssetInfo.getInt("audio_only"),
                boundaries,
                jAssetInfo.getString("desc"),
                jAssetInfo.getDouble("duration"),
                jAssetInfo.getInt("error"),
                jAssetInfo.getString("external_id"),
                jAssetInfo.getInt("is_ad"),
                jAssetInfo.getInt("max_slice"),
                ValsaFenSerializer.fromJson(jAssetInfo.get("meta").toString(), HashMap.class),
                this.deserializeAssetMovieRating(jAssetInfo.getString("movie_rating")),
                jAssetInfo.getString("owner"),
                jAssetInfo.getString("poster_url"),
                rates,
                jAssetInfo.getInt("rating_flags"),
                jAssetInfo.getDouble("slice_dur"),
                jAssetInfo.getString("thumb_prefix"),
                thumbs,
                this.deserializeAssetTVRating(jAssetInfo.getString("tv_rating"))
        );
    }
}
