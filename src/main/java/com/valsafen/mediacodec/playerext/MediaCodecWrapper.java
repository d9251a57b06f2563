/*
 * Reads a decoder's video capabilities into a plain holder and answers size and frame-rate
 * questions from it. getVideoCapabilities fills the holder from the codec's info for the given
 * MIME. If any step throws, the holder comes back with only the fields set before the failure.
 * With no VideoCapabilities, every size check answers true and isMaxValues answers false; an audio
 * MIME, whose video capabilities are null, gives this result.
 */
package com.valsafen.mediacodec.playerext;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * @see android.media.MediaCodecInfo.CodecCapabilities
 * @see android.media.MediaCodecInfo.VideoCapabilities
 */
public class MediaCodecWrapper {

    public static class VideoDecoderCapabilities {
        public boolean dashing;
        public int maxwidth;
        public int maxheight;
        public MediaCodecInfo.VideoCapabilities vcaps;
        public String name;

        /**
         * Checks the format's size at a fixed 30 fps; a zero width or height is accepted without
         * any check.
         */
        public boolean isFormatSupported(MediaFormat mf) {
            int width = mf.getInteger(MediaFormat.KEY_WIDTH);
            int height = mf.getInteger(MediaFormat.KEY_HEIGHT);
            return width == 0 || height == 0 || areSizeAndRateSupported(width, height, 30);
        }

        @Override
        public String toString() {
            return "VideoDecoderCapabilities{" +
                    "dashing=" + dashing +
                    ", maxwidth=" + maxwidth +
                    ", maxheight=" + maxheight +
                    '}';
        }

        public boolean areSizeAndRateSupported(int width, int height, double frameRate) {
            return vcaps == null || vcaps.areSizeAndRateSupported(width, height, frameRate);
        }

        /**
         * maxwidth is nonzero only when getVideoCapabilities got past the width lookup.
         */
        public boolean isMaxValues() {
            return maxwidth != 0;
        }

        public boolean isSizeSupported(int width, int height) {
            return vcaps == null || vcaps.isSizeSupported(width, height);
        }
    }

    private static final String TAG = "MediaCodecWrapper";

    public static VideoDecoderCapabilities getVideoCapabilities(MediaCodec codec, String mime) {
        final VideoDecoderCapabilities videoDecoderCapabilities = new VideoDecoderCapabilities();
        try {
            MediaCodecInfo codecInfo = codec.getCodecInfo();

            MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(mime);
            // Adaptive playback support is stored in dashing.
            videoDecoderCapabilities.dashing = caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback);
            MediaCodecInfo.VideoCapabilities vcaps = caps.getVideoCapabilities();
            videoDecoderCapabilities.maxwidth = vcaps.getSupportedWidths().getUpper();
            videoDecoderCapabilities.maxheight = vcaps.getSupportedHeights().getUpper();
            videoDecoderCapabilities.name = codecInfo.getName();
            videoDecoderCapabilities.vcaps = vcaps;
        } catch (Exception ignore) {
        }
        return videoDecoderCapabilities;
    }
}
