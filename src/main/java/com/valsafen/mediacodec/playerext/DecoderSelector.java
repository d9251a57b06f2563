/*
 * Chooses and creates MediaCodec decoders for a MIME type. The first request for a MIME scans the
 * platform's regular codec list, drops encoders and decoders rejected by built-in device rules or
 * the optional WorkaroundManager helper, and splits the rest into secure and non-secure lists.
 * Valid selectors are cached per MIME in a static map. getCodec creates the first entry of the
 * requested list, adding a ".secure" suffix when the helper and the name rules allow it, and
 * retries with the bare name if that fails. reselectDecoder switches a decoder between its plain
 * and secure names before falling back to a fresh selection.
 */
package com.valsafen.mediacodec.playerext;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valsafen.android.api.settings.DecoderSelectionHelper;
import com.valsafen.android.api.settings.DecoderType;
import com.valsafen.android.internal.util.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecoderSelector {

    /**
     * The cache is keyed by MIME alone, so a selector built for one DecoderType is returned for
     * later requests with any other type. Only selectors with at least one decoder are stored, so
     * a MIME with no usable decoder is rescanned on every call.
     */
    private static final Map<String, DecoderSelector> decoderSelectors = new HashMap<>();

    @NonNull
    private final DecoderType decoderType;

    private static final String TAG = "HESP_DecoderSelect";

    @NonNull
    private final String mime;

    /**
     * Both lists keep the platform list order, and createCodec uses only index 0. They can be the
     * same list object: when there is a single candidate, or when there is no secure candidate.
     */
    private List<MediaCodecInfo> secureCodecs = new ArrayList<>();
    private List<MediaCodecInfo> nonSecureCodecs = new ArrayList<>();

    private DecoderSelector(@NonNull final String mime, @NonNull final DecoderType decoderType) {
        this.mime = mime;
        this.decoderType = decoderType;
        if (mime == null) {
            return;
        }
        // A candidate must be a decoder that passes isCodecUsableDecoder and lists the MIME among
        // its supported types; the string comparison is exact and case-sensitive.
        MediaCodecList mcl = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] mciList = mcl.getCodecInfos();
        List<MediaCodecInfo> candidates = new ArrayList<>();
        for (MediaCodecInfo mci : mciList) {
            if (mci == null) {
                continue;
            }
            if (mci.isEncoder()) {
                continue;
            }
            if (!isCodecUsableDecoder(mime, mci, decoderType)) {
                continue;
            }
            for (String type : mci.getSupportedTypes()) {
                if (type.equals(mime)) {
                    candidates.add(mci);
                    break;
                }
            }
        }
        if (candidates.isEmpty()) {
            return;
        }
        // A single candidate serves both secure and non-secure requests, whatever its name.
        if (candidates.size() == 1) {
            secureCodecs = candidates;
            nonSecureCodecs = candidates;
        } else {
            for (MediaCodecInfo codec : candidates) {
                // A name already ending in .secure makes a secure-only entry. Every other decoder
                // is a non-secure candidate, and it is also a secure candidate when the device
                // reports secure playback and the codec advertises FEATURE_SecurePlayback.
                if (codec.getName().endsWith(".secure")) {
                    secureCodecs.add(codec);
                } else {
                    nonSecureCodecs.add(codec);
                    MediaCodecInfo.CodecCapabilities capabilities = codec.getCapabilitiesForType(mime);
                    if (DeviceInfo.isSecurePlaybackSupported() &&
                            capabilities.isFeatureSupported(
                                    MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback)) {
                        secureCodecs.add(codec);
                    }
                }
            }
            // With no secure candidate, secure requests fall back to the non-secure decoders
            // instead of getting null.
            if (secureCodecs.isEmpty()) {
                secureCodecs = nonSecureCodecs;
            }
        }
    }

    /**
     * Returns null when the requested list is empty or both creation attempts throw. Example: a
     * first secure entry named "abc", with the suffix allowed, is tried as "abc.secure" and then
     * as "abc".
     */
    private MediaCodec createCodec(String mime, boolean secure) {
        List<MediaCodecInfo> infoList = secure ? secureCodecs : nonSecureCodecs;
        if (infoList.isEmpty()) {
            return null;
        }
        MediaCodecInfo codecInfo = infoList.get(0);
        try {
            MediaCodec mediaCodec = MediaCodec.createByCodecName(
                    codecInfo.getName() + getExtension(secure, mime, codecInfo));
            // Because getCodecInfo is called inside the try, a failure there also leads to the
            // bare-name retry.
            mediaCodec.getCodecInfo();
            return mediaCodec;
        } catch (Exception e) {
            // Fall back to the plain codec name without extension
            try {
                return MediaCodec.createByCodecName(codecInfo.getName());
            } catch (Exception e2) {
                return null;
            }

        }
    }

    public static MediaCodec getCodec(String mime, boolean secure, DecoderType decoderType) {
        DecoderSelector decoderSelector = getDecoderSelector(mime, decoderType);
        return decoderSelector == null ? null : decoderSelector.createCodec(mime, secure);
    }

    /**
     * Returns null for a null MIME or when the scan finds no usable decoder; otherwise it returns
     * the cached or newly built selector.
     */
    public static DecoderSelector getDecoderSelector(String mime,
                                                     DecoderType decoderType) {
        if (mime == null) {
            return null;
        }
        DecoderSelector decoderSelector = decoderSelectors.get(mime);
        if (decoderSelector == null) {
            decoderSelector = new DecoderSelector(mime, decoderType);
            if (!decoderSelector.isValid()) {
                return null;
            }
            putDecoderSelector(mime, decoderSelector);
        }
        return decoderSelector;
    }

    /**
     * Returns ".secure" only for a secure request whose decoder passes isSecureExtensionUsable and
     * whose name does not already end in .secure, so the suffix is never doubled. Every other case
     * returns an empty string.
     */
    private String getExtension(boolean secure, String mime, MediaCodecInfo codecInfo) {
        boolean skipSecureExtension = true;
        String decoderName = codecInfo.getName();
        if (secure) {
            skipSecureExtension = !isSecureExtensionUsable(decoderName, codecInfo);
        }
        if (skipSecureExtension || decoderName.endsWith(".secure")) {
            return "";
        }
        return ".secure";
    }

    /**
     * The built-in exclusions run unless the helper asks to override them; they reject listed
     * decoder names on listed models or devices, some only below a given SDK. When a helper is
     * installed, its shouldUseDecoder answer decides every decoder that gets past those
     * exclusions, including rejecting ones the built-in rules accepted. With no helper, every
     * decoder not excluded is usable.
     */
    private static boolean isCodecUsableDecoder(String mime, MediaCodecInfo info,
                                                @NonNull final DecoderType decoderType) {
        String name = info.getName();

        final boolean skipBuiltInLogic = WorkaroundManager.decoderSelectionHelper != null && WorkaroundManager.decoderSelectionHelper.shouldOverrideBuiltInDecoderSelectionLogic();
        if (skipBuiltInLogic) {
            Log.w("THEO_WorkaroundManager", "Skipping built-in decoder selection logic");
        }

        if (WorkaroundManager.decoderSelectionHelper == null || !skipBuiltInLogic) {
            if ("OMX.SEC.mp3.dec".equals(name)) {
                String model = DeviceInfo.model;
                if (model.startsWith("GT-I9152")
                        || model.startsWith("GT-I9515")
                        || model.startsWith("GT-P5220")
                        || model.startsWith("GT-S7580")
                        || model.startsWith("SM-G350")
                        || model.startsWith("SM-G386")
                        || model.startsWith("SM-T231")
                        || model.startsWith("SM-T530")
                        || model.startsWith("SCH-I535")
                        || model.startsWith("SPH-L710")) {
                    return false;
                }
            }

            if ("OMX.brcm.audio.mp3.decoder".equals(name)) {
                String model = DeviceInfo.model;
                if (model.startsWith("GT-I9152")
                        || model.startsWith("GT-S7580")
                        || model.startsWith("SM-G350")) {
                    return false;
                }
            }

            // These AAC decoders are rejected only below SDK 24, and only for the listed
            // manufacturer and device names.
            if (DeviceInfo.sdkInt < 24) {
                if ("OMX.SEC.aac.dec".equals(name)
                        || "OMX.Exynos.AAC.Decoder".equals(name)) {
                    if ("samsung".equals(DeviceInfo.manufacturer)) {
                        String device = DeviceInfo.device;
                        if (device.startsWith("zeroflte")
                                || device.startsWith("zerolte")
                                || device.startsWith("zenlte")
                                || "SC-05G".equals(device)
                                || "marinelteatt".equals(device)
                                || "404SC".equals(device)
                                || "SC-04G".equals(device)
                                || "SCV31".equals(device)) {
                            return false;
                        }
                    }
                }
            }

            if ("OMX.MS.AVC.Decoder".equals(name)) {
                if ("C06".equals(DeviceInfo.device)) {
                    return false;
                }
            }
        }
        if (WorkaroundManager.decoderSelectionHelper != null) {
            final boolean shouldUseDecoder = WorkaroundManager.decoderSelectionHelper.shouldUseDecoder(decoderType, name, info);
            Log.w("THEO_WorkaroundManager", "DecoderSelector isCodecUsableDecoder: " + name + ": " + shouldUseDecoder);
            return shouldUseDecoder;
        }

        return true;
    }

    /**
     * The helper can veto the suffix per decoder type and name. Otherwise the suffix is refused
     * for names containing any listed substring, one of them only below SDK 28. This runs on every
     * createCodec, so a helper installed after a MIME was cached still changes the suffix decision
     * but not the cached candidate lists.
     */
    private boolean isSecureExtensionUsable(String decoderName, MediaCodecInfo info) {
        if (WorkaroundManager.decoderSelectionHelper != null) {
            final boolean skipSecureExtension = WorkaroundManager.decoderSelectionHelper.shouldApplySecureExtensionWorkaround(decoderType, decoderName, info);
            Log.w("THEO_WorkaroundManager", "DecoderSelector skipSecureExtension on:" + decoderName + ": " + skipSecureExtension);
            if (skipSecureExtension) {
                return false;
            }
        }
        return !decoderName.contains("broadcom")
                && !decoderName.contains(".hisi.video.")
                && !decoderName.contains(".MTK.VIDEO.")
                && !(decoderName.contains(".Exynos") && android.os.Build.VERSION.SDK_INT < 28)
                && !decoderName.contains("amlogic.avc");
    }

    /**
     * Returns null when the name is null or every attempt fails. Example: "abc.secure" loses its
     * seven-character suffix and "abc" is tried first, whatever the secure flag is. "abc" with
     * secure true tries "abc.secure" first. "abc" with secure false goes straight to getCodec.
     */
    public static MediaCodec reselectDecoder(String name, String mime, boolean secure, DecoderType decoderType) {
        MediaCodec codec = null;
        if (name != null) {
            if (name.endsWith(".secure")) {
                codec = getSameDecoder(name.substring(0, name.length() - 7));
            } else {
                if (secure) {
                    codec = getSameDecoder(name + ".secure");
                }
            }
            if (codec == null) {
                codec = getCodec(mime, secure, decoderType);
            }
        }
        return codec;
    }

    public static MediaCodec getSameDecoder(String name) {
        try {
            return MediaCodec.createByCodecName(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True for decoder names containing the same substring that isSecureExtensionUsable refuses.
     */
    public static boolean isDecoderFlushNeedsRestart(String decoderName) {
        return decoderName.contains("amlogic.avc");
    }

    public static boolean isSetOutputSurfaceWorks(MediaCodec codec) {
        return DeviceInfo.isSetOutputSurfaceSupported(codec);
    }

    /**
     * False when the scan left both lists empty; getDecoderSelector then neither caches nor
     * returns the selector.
     */
    private boolean isValid() {
        return !(secureCodecs.isEmpty() && nonSecureCodecs.isEmpty());
    }

    private static synchronized void putDecoderSelector(String mime, DecoderSelector decoderSelector) {
        decoderSelectors.put(mime, decoderSelector);
    }

    public static class WorkaroundManager {
        /**
         * Static hook read by every candidate scan and every suffix decision; null means only the
         * built-in rules apply.
         */
        public static DecoderSelectionHelper decoderSelectionHelper;

        /**
         * Runs a full selection and creation only to read the chosen decoder's name, then releases
         * the codec. Returns null when no codec could be created.
         */
        public static String getDecoderName(DecoderType decoderType, String mimeType, boolean useSecurityCodecs) {
            MediaCodec decoder = DecoderSelector.getCodec(mimeType, useSecurityCodecs, decoderType);
            if (decoder == null) {
                return null;
            }
            String name = decoder.getName();
            decoder.release();
            return name;
        }
    }
}
