package com.valsafen.android.api.settings;

import android.media.MediaCodecInfo;

/**
 * Subclass this and override only the hooks needed. The defaults accept every decoder, apply no
 * workaround and keep the built-in selection logic.
 */
public abstract class DecoderSelectionHelper {
    /**
     * Decide if the specified decoder is to be used for playback or not.
     *
     * @param type The type of decoder being selected.
     * @param mimeType The MIME type of media the decoder is being selected for.
     * @param decoderInfo Information about the decoder. Refer to the Android documentation for a description of the individual fields.
     * @return `true` when the decoder could be a candidate for playback, `false` when the decoder shall not be eligible for use in any case.
     */
    public boolean shouldUseDecoder(DecoderType type, String mimeType, MediaCodecInfo decoderInfo) {
        // By default every decoder stays eligible.
        return true;
    }

    /**
     * Decide if the secure DRM playback is to be performed using a workaround.
     *
     * @param type The type of decoder being selected.
     * @param mimeType The MIME type of media the decoder is being selected for.
     * @param decoderInfo Information about the decoder. Refer to the Android documentation for a description of the individual fields.
     * @return `true` when a workaround is to be applied, `false` when no workaround is to be applied.
     */
    public boolean shouldApplySecureExtensionWorkaround(DecoderType type, String mimeType, MediaCodecInfo decoderInfo) {
        // By default no workaround is applied for secure DRM playback.
        return false;
    }

    /**
     * Decide if the built-in decoder selection logic is to be overridden.
     *
     * @return Returns `true` when the custom decoder selection logic is to be used, `false` in case the built-in logic is to be used.
     */
    public boolean shouldOverrideBuiltInDecoderSelectionLogic() {
        // By default the built-in logic stays in charge, so the custom hooks are not used in its
        // place.
        return false;
    }
}
