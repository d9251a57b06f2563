/*
 * Flattens a native transmuxer Output into public fields. Byte arrays become ByteBuffers, and each
 * timestamp value is split into a low and a high 32-bit half next to its base. fromRaw builds one
 * instance per finished transmux request, and toString serves logging.
 */
package com.valsafen.android.core.player.transmuxer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.internal.theomux.Output;

import java.nio.ByteBuffer;

public class AndroidMpegTsTransmuxerBridgeOutput {

    /**
     * Each of the four media buffers is null when the native output has no data block or an empty
     * array for it.
     */
    public ByteBuffer videoInit;
    public ByteBuffer audioInit;
    public ByteBuffer videoMedia;
    public ByteBuffer audioMedia;
    /**
     * Primitive fields stay 0 when the native output carries no metadata, so 0 here cannot be told
     * apart from a real zero.
     */
    public short videoPid;
    public short audioPid;
    @Nullable
    public String videoCodec;
    @Nullable
    public String audioCodec;
    @Nullable
    public ByteBuffer spsNal;
    @Nullable
    public ByteBuffer ppsNal;
    /**
     * Low holds bits 0 to 31 and High the bits above them, both non-negative, so value equals High
     * * 2^32 + Low. Base is copied unchanged.
     */
    public long firstDecodeTimestamp_Low;
    public long firstDecodeTimestamp_High;
    public long firstDecodeTimestamp_Base;
    public long firstPresentationTimestamp_Low;
    public long firstPresentationTimestamp_High;
    public long firstPresentationTimestamp_Base;
    /**
     * These three are boxed because the native first video presentation timestamp may be absent,
     * and then all three stay null.
     */
    @Nullable
    public Long firstVideoPresentationTimestamp_Low;
    @Nullable
    public Long firstVideoPresentationTimestamp_High;
    @Nullable
    public Long firstVideoPresentationTimestamp_Base;
    public short programMapTablePid;
    @Nullable
    public Double videoFrameRate;
    @Nullable
    public String error;

    @Nullable
    private static ByteBuffer wrapByteBuffer(@Nullable byte[] raw) {
        if (raw == null || raw.length == 0) {
            return null;
        }
        return ByteBuffer.wrap(raw);
    }

    /**
     * Each block is copied only if present, so an output that carries only an error keeps every
     * buffer null and every primitive 0, and still holds the error.
     */
    public static @NonNull AndroidMpegTsTransmuxerBridgeOutput fromRaw(@NonNull Output rawOutput) {
        AndroidMpegTsTransmuxerBridgeOutput output = new AndroidMpegTsTransmuxerBridgeOutput();
        if (rawOutput.data != null) {
            output.videoInit = wrapByteBuffer(rawOutput.data.videoInit);
            output.audioInit = wrapByteBuffer(rawOutput.data.audioInit);
            output.videoMedia = wrapByteBuffer(rawOutput.data.videoMedia);
            output.audioMedia = wrapByteBuffer(rawOutput.data.audioMedia);
        }
        if (rawOutput.metadata != null) {
            output.videoPid = rawOutput.metadata.videoPid;
            output.audioPid = rawOutput.metadata.audioPid;
            output.videoCodec = rawOutput.metadata.videoCodec;
            output.audioCodec = rawOutput.metadata.audioCodec;
            output.spsNal = wrapByteBuffer(rawOutput.metadata.spsNal);
            output.ppsNal = wrapByteBuffer(rawOutput.metadata.ppsNal);
            output.programMapTablePid = rawOutput.metadata.programMapTablePid;
            output.videoFrameRate = rawOutput.metadata.videoFrameRate;
            // For a value of 4294967301 (2^32 + 5), the mask keeps 5 as Low and the shift gives 1
            // as High. The unsigned >>> keeps High non-negative even when the value is negative.
            output.firstDecodeTimestamp_Low = rawOutput.metadata.firstDecodeTimestamp.value & 0xffffffffL;
            output.firstDecodeTimestamp_High = rawOutput.metadata.firstDecodeTimestamp.value >>> 32;
            output.firstDecodeTimestamp_Base = rawOutput.metadata.firstDecodeTimestamp.base;
            output.firstPresentationTimestamp_Low = rawOutput.metadata.firstPresentationTimestamp.value & 0xffffffffL;
            output.firstPresentationTimestamp_High = rawOutput.metadata.firstPresentationTimestamp.value >>> 32;
            output.firstPresentationTimestamp_Base = rawOutput.metadata.firstPresentationTimestamp.base;
            if (rawOutput.metadata.firstVideoPresentationTimestamp != null) {
                output.firstVideoPresentationTimestamp_Low = rawOutput.metadata.firstVideoPresentationTimestamp.value & 0xffffffffL;
                output.firstVideoPresentationTimestamp_High = rawOutput.metadata.firstVideoPresentationTimestamp.value >>> 32;
                output.firstVideoPresentationTimestamp_Base = rawOutput.metadata.firstVideoPresentationTimestamp.base;
            }
        }
        // Copied outside both null checks, so an error is kept even when data and metadata are
        // missing.
        output.error = rawOutput.error;
        return output;
    }

    @Override
    public @NonNull String toString() {
        return "AndroidMpegTsTransmuxerBridgeOutput{" +
                "videoInit=" + videoInit +
                ", audioInit=" + audioInit +
                ", videoMedia=" + videoMedia +
                ", audioMedia=" + audioMedia +
                ", videoPid=" + videoPid +
                ", audioPid=" + audioPid +
                ", videoCodec='" + videoCodec + '\'' +
                ", audioCodec='" + audioCodec + '\'' +
                ", spsNal='" + spsNal + '\'' +
                ", ppsNal='" + ppsNal + '\'' +
                ", firstDecodeTimestamp_Low=" + firstDecodeTimestamp_Low +
                ", firstDecodeTimestamp_High=" + firstDecodeTimestamp_High +
                ", firstDecodeTimestamp_Base=" + firstDecodeTimestamp_Base +
                ", firstPresentationTimestamp_Low=" + firstPresentationTimestamp_Low +
                ", firstPresentationTimestamp_High=" + firstPresentationTimestamp_High +
                ", firstPresentationTimestamp_Base=" + firstPresentationTimestamp_Base +
                ", firstVideoPresentationTimestamp_Low=" + firstVideoPresentationTimestamp_Low +
                ", firstVideoPresentationTimestamp_High=" + firstVideoPresentationTimestamp_High +
                ", firstVideoPresentationTimestamp_Base=" + firstVideoPresentationTimestamp_Base +
                ", programMapTablePid=" + programMapTablePid +
                ", videoFrameRate=" + videoFrameRate +
                ", error='" + error + '\'' +
                '}';
    }
}
