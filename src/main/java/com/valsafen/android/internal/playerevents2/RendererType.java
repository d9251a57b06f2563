package com.valsafen.android.internal.playerevents2;

import com.google.gson.annotations.SerializedName;

/**
 * Renderer types that DRM errors are reported for.
 */
public enum RendererType {
    /**
     * onDRMError emits the lowercased constant name, so these strings must stay equal to the
     * lowercased names.
     */
    @SerializedName("audio")
    AUDIO,
    @SerializedName("video")
    VIDEO,
}
