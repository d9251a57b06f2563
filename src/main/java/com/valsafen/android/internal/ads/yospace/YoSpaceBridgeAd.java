/*
 * Data record for one creative handed to the UI bridge: its type, click-through URL and, for
 * nonlinear creatives, an image URL and an index, which are null otherwise.
 */
package com.valsafen.android.internal.ads.yospace;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"MismatchedReadAndWriteOfArray", "FieldCanBeLocal"})
public class YoSpaceBridgeAd {
    private final String type;

    // Gson writes and reads this field under the key clickThrough.
    @SerializedName("clickThrough")
    private final String clickThroughUrl;

    private final String imageUrl;

    private final String index;

    public YoSpaceBridgeAd(String type, String clickThroughUrl, @Nullable String imageUrl, @Nullable String index) {
        this.type = type;
        this.clickThroughUrl = clickThroughUrl;
        this.imageUrl = imageUrl;
        this.index = index;
    }
}
