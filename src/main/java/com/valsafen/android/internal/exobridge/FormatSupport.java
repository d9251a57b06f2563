/*
 * Answers whether this device can decode a stream described by a MIME type, a codec string and a
 * JSON list of DRM init entries. The constructor builds one video renderer and one audio renderer,
 * and both share the given DRM session manager. supportsFormat reuses them for every query and
 * plays nothing. Each query turns its inputs into a sample Format, picks the renderer by track
 * type and reads that renderer's support level.
 */
package com.valsafen.android.internal.exobridge;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.valsafen.android.internal.video.VideoRenderer;
import com.valsafen.exoplayer2.ExoPlaybackException;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.audio.MediaCodecAudioRenderer;
import com.valsafen.exoplayer2.drm.DrmInitData;
import com.valsafen.exoplayer2.drm.DrmSessionManager;
import com.valsafen.exoplayer2.drm.FrameworkMediaCrypto;
import com.valsafen.exoplayer2.mediacodec.MediaCodecRenderer;
import com.valsafen.exoplayer2.mediacodec.MediaCodecSelector;
import com.valsafen.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FormatSupport {
    /**
     * Reused across calls to parse the PSSH JSON. Gson fills each PsshScheme by matching the JSON
     * keys pssh and schemeId to its field names.
     */
    private final Gson gson = new Gson();
    private final MediaCodecRenderer videoRenderer;
    private final MediaCodecRenderer audioRenderer;

    public FormatSupport(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        videoRenderer = new VideoRenderer(
                context,
                MediaCodecSelector.DEFAULT,
                0,
                drmSessionManager,
                false,
                null,
                null,
                -1
        );
        audioRenderer = new MediaCodecAudioRenderer(
                MediaCodecSelector.DEFAULT,
                drmSessionManager,
                true
        );
    }

    /**
     * Target type for one element of the PSSH JSON array. The static getters take the instance as
     * an argument.
     */
    public static class PsshScheme {
        private final String pssh;
        private final String schemeId;

        public PsshScheme(String pssh, String schemeId) {
            this.pssh = pssh;
            this.schemeId = schemeId;
        }

        public static String getSchemeId(PsshScheme scheme) {
            return scheme.schemeId;
        }

        public static String getPssh(PsshScheme scheme) {
            return scheme.pssh;
        }
    }

    /**
     * Returns null when the array is empty or when any step throws. Malformed JSON, a scheme id
     * that is not a UUID once "urn:uuid:" is removed, or bad Base64 all do this, so one bad entry
     * drops the DRM data for the whole format. For example,
     * "urn:uuid:123e4567-e89b-12d3-a456-426614174000" becomes that UUID.
     */
    private DrmInitData createDrmInitData(String mimeType, String psshSchemesJson) {
        try {
            final List<DrmInitData.SchemeData> schemeDataList = new ArrayList<>();
            final PsshScheme[] psshSchemes = gson.fromJson(psshSchemesJson, PsshScheme[].class);
            if (psshSchemes.length == 0) {
                return null;
            }
            for (PsshScheme psshScheme : psshSchemes) {
                final UUID uuid = UUID.fromString(PsshScheme.getSchemeId(psshScheme).replace("urn:uuid:", ""));
                // Flag 0 is Base64.DEFAULT, so the input must be standard padded Base64.
                final byte[] psshData = Base64.decode(PsshScheme.getPssh(psshScheme), 0);
                schemeDataList.add(new DrmInitData.SchemeData(uuid, mimeType, psshData));
            }
            return new DrmInitData(schemeDataList);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean supportsFormat(String mimeType, String codecs, String pssh) {
        // A MIME type derived from the codec string takes precedence over the one passed in. The
        // passed type is used only when the codecs yield none, and whichever type results also
        // labels the DRM scheme data.
        mimeType = MimeTypes.getMediaMimeType(codecs) != null ? MimeTypes.getMediaMimeType(codecs) : mimeType;
        DrmInitData drmInitData = createDrmInitData(mimeType, pssh);
        final Format format = Format.createSampleFormat(null, mimeType, codecs, 0, drmInitData);
        final MediaCodecRenderer renderer;

        // A type that is neither video nor audio is reported as unsupported without asking a
        // renderer.
        if (MimeTypes.isVideo(mimeType)) {
            renderer = videoRenderer;
        } else if (MimeTypes.isAudio(mimeType)) {
            renderer = audioRenderer;
        } else {
            return false;
        }
        try {
            // The low three bits hold the format support level; 4 and 3 count as supported.
            int formatSupport = renderer.supportsFormat(format) & 7;
            return formatSupport == 4 || formatSupport == 3;
        } catch (ExoPlaybackException e) {
            return false;
        }
    }
}
