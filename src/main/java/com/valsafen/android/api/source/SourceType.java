package com.valsafen.android.api.source;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public enum SourceType {
    HLS("application/x-mpegurl"),
    DASH("application/dash+xml"),
    AAC("audio/aac"),
    MP3("audio/mpeg"),
    MP4("video/mp4"),
    WAV("audio/wav"),
    MKV("video/x-matroska");

    private final String mimeType;

    SourceType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }
}
