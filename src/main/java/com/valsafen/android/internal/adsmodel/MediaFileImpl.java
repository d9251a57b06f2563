/*
 * Holds one media file's delivery, resource URI, type, height and width as MediaFileParser reads
 * them from JSON, and returns each unchanged. All fields are final, so a file's values stay fixed
 * after construction.
 */
package com.valsafen.android.internal.adsmodel;

import com.valsafen.android.api.ads.MediaFile;

public class MediaFileImpl implements MediaFile{

    private final String delivery;
    private final String resourceURI;
    private final String type;
    private final int height;
    private final int width;

    /**
     * Argument order is delivery, URI, type, then height before width; swapping the two ints would
     * go unnoticed by the compiler.
     */
    public MediaFileImpl(String delivery, String resourceURI, String type, int height, int width) {
        this.delivery = delivery;
        this.resourceURI = resourceURI;
        this.type = type;
        this.height = height;
        this.width = width;
    }

    @Override
    public String getDelivery() {
        return delivery;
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
