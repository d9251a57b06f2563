/*
 * Builds one MediaFileImpl per element of a JSON media file array, in array order; an empty array
 * gives an empty list.
 */
package com.valsafen.android.internal.adsmodel;

import com.valsafen.android.api.ads.MediaFile;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

class MediaFileParser {

    public static List<MediaFile> createMediaFiles(ExceptionPrintingJSONArray jsonMediaFiles) {
        List<MediaFile> mediaFiles = new ArrayList<>();
        for (int i = 0; i < jsonMediaFiles.length(); i++) {
            // Every field, strings and ints alike, goes through the exception-printing wrapper's
            // getters, unlike CompanionAdParser, which uses opt defaults for most fields.
            ExceptionPrintingJSONObject  jsonMediaFile = new ExceptionPrintingJSONObject(jsonMediaFiles.getJSONObject(i));
            mediaFiles.add(new MediaFileImpl(jsonMediaFile.getString("delivery"),
                    jsonMediaFile.getString("resourceURI"),
                    jsonMediaFile.getString("type"),
                    jsonMediaFile.getInt("height"),
                    jsonMediaFile.getInt("width")
                    ));
        }

        return mediaFiles;
    }
}
