/*
 * Turns an IMA Ad into the shared ad base model plus the fields that VAST ads carry. The
 * constructor reads each value from the given Ad once. It passes the common ones to the base class
 * and keeps the rest in its own fields.
 */
package com.valsafen.android.internal.ads;

import com.google.ads.interactivemedia.v3.api.Ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Ad data built from an IMA {@link Ad}.
 */
public class VastAd extends com.valsafen.android.internal.admodel.AdBase {
    private String contentType;
    private int width;
    private int height;
    private double skipTimeOffset;
    private String surveyUrl;
    private Map<String, String> traffickingParameters;
    private String traffickingParametersString;
    private boolean isLinear;
    private int vastMediaBitrate;
    private String mediaUrl;
    /**
     * Starts at -2.0, and the constructor never sets it, so it keeps that value.
     */
    private double minSuggestedDuration = -2.0;

    public VastAd(final Ad ad) {
        // The empty string and empty list fill two base slots that this Ad does not supply, and
        // media height is passed before media width.
        super(ad.getAdId(), new com.valsafen.android.internal.admodel.AdPodInfo(ad.getAdPodInfo()), ad.getAdSystem(), ad.getAdvertiserName(), "", new ArrayList<>(), ad.getCreativeId(), ad.getCreativeAdId(), ad.getDealId(), ad.getDescription(), ad.getDuration(), ad.getTitle(), com.valsafen.android.internal.admodel.AdBase.convertUniversalAdIds(ad), ad.getVastMediaHeight(), ad.getVastMediaWidth(), ad.getAdWrapperIds(), ad.getAdWrapperSystems(), ad.getAdWrapperCreativeIds());
        this.contentType = ad.getContentType();
        this.width = ad.getWidth();
        this.height = ad.getHeight();
        this.skipTimeOffset = ad.getSkipTimeOffset();
        this.surveyUrl = ad.getSurveyUrl();
        // The map starts empty, and the raw trafficking text from the Ad is kept as one string in
        // the next field.
        this.traffickingParameters = new HashMap<>();
        this.traffickingParametersString = ad.getTraffickingParameters();
        this.isLinear = ad.isLinear();
        this.vastMediaBitrate = ad.getVastMediaBitrate();
    }
}
