package com.valsafen.android.internal.ads.yospace;

import androidx.annotation.Nullable;

import d0.e.c.d0.b;

/**
 * Value holder for one ad creative handed to the UI bridge. Its private fields have no getters and
 * are set only in the constructor. Linear ads leave imageUrl and index null.
 */
@SuppressWarnings({"MismatchedReadAndWriteOfArray", "FieldCanBeLocal"})
public class YoSpaceBridgeAd {
    private final String type;

    @b("clickThrough")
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
