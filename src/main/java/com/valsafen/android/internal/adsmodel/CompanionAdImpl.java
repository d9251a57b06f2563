/*
 * Holds one companion ad's slot id, alt text, click-through, height, resource URI, width and type
 * exactly as CompanionAdParser passes them, and each getter returns its field unchanged. Values
 * missing from the JSON arrive as empty strings or 0, except width, which the parser reads through
 * the exception-printing getInt.
 */
package com.valsafen.android.internal.adsmodel;

import com.valsafen.android.api.ads.CompanionAd;

public class CompanionAdImpl implements CompanionAd {

    private final String adSlotId;
    private final String altText;
    private final String clickThrough;
    /**
     * 0 when the JSON height is missing or not numeric, since the parser uses optInt.
     */
    private final int height;
    private final String resourceURI;
    private final int width;
    private final String type;

    public CompanionAdImpl(String adSlotId, String altText, String clickThrough, int height, String resourceURI, int width, String type) {
        this.adSlotId = adSlotId;
        this.altText = altText;
        this.clickThrough = clickThrough;
        this.height = height;
        this.resourceURI = resourceURI;
        this.width = width;
        this.type = type;
    }

    @Override
    public String getAdSlotId() {
        return adSlotId;
    }

    @Override
    public String getAltText() {
        return altText;
    }

    @Override
    public String getClickThrough() {
        return clickThrough;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getResourceURI() {
        return resourceURI;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
