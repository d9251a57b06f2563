/*
 * Immutable record of one ad's type, click-through URL, optional image URL and optional index,
 * with no getters. It is turned to JSON for the ad UI, where the click-through URL is written
 * under the name "clickThrough" through Gson.
 */
package com.valsafen.android.internal.yospace;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class AdItem {

    private final String type;

    @SerializedName("clickThrough")
    private final String clickThroughUrl;

    private final String imageUrl;

    private final String index;


    public AdItem(String type, String clickThroughUrl, @Nullable String imageUrl, @Nullable String index) {
        this.type = type;
        this.clickThroughUrl = clickThroughUrl;
        this.imageUrl = imageUrl;
        this.index = index;
    }

}
