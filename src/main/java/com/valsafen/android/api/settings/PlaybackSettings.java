package com.valsafen.android.api.settings;

import androidx.annotation.Nullable;

/**
 * Configurable playback settings, such as decoder selection preferences.
 */
public interface PlaybackSettings {
    /**
     * Returns the preferred decoder to be used when playing a particular piece of media.
     *
     * @return The name of the preferred decoder for playback, or 'null' if one is to be selected according to the built-in logic.
     * @param decoderType The type of decoders being selected.
     * @param mimeType The MIME type of the media to be played.
     * @param isSecureDRM 'true' when the playback session relies on a DRM (like Google Widevine) that expects a secure decoder, 'false' otherwise
     */
    @Nullable
    String getDecoderName(DecoderType decoderType, String mimeType, boolean isSecureDRM);

    /**
     * Specify the preferences to be used when selecting codecs.
     *
     * @param preferences The codec preference; `null` will disable customizations to the decoder selection logic.
     */
    void setDecoderSelectionHelper(@Nullable DecoderSelectionHelper preferences);

    /**
     * Enable or disable the fast startup feature that selects a suitable codec as early as possible.
     *
     * @param enable 'true' when the feature is preferred, 'false' otherwise.
     */
    void useFastStartup(boolean enable);
}
