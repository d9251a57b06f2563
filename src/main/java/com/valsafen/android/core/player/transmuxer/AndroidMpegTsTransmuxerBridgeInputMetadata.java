/*
 * Holds optional stream hints for one transmux call and converts them to the native InputMetadata,
 * copying the SPS and PPS buffers into new byte arrays.
 */
package com.valsafen.android.core.player.transmuxer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.internal.theomux.InputMetadata;

import java.nio.ByteBuffer;

public class AndroidMpegTsTransmuxerBridgeInputMetadata {

    @Nullable
    public Short videoPid;
    @Nullable
    public Short audioPid;
    @Nullable
    public ByteBuffer spsNal;
    @Nullable
    public ByteBuffer ppsNal;
    @Nullable
    public Short programMapTablePid;

    @NonNull
    public InputMetadata toRaw() {
        InputMetadata meta = new InputMetadata();
        meta.videoPid = videoPid;
        meta.audioPid = audioPid;
        // rewind moves the position to 0, so every byte up to the limit is copied, whatever was
        // read before. get leaves the position at the limit, and the next call rewinds again. A
        // buffer with limit 12 and position 5 yields 12 bytes.
        if (spsNal != null) {
            spsNal.rewind();
            meta.spsNal = new byte[spsNal.remaining()];
            spsNal.get(meta.spsNal);
        }
        if (ppsNal != null) {
            ppsNal.rewind();
            meta.ppsNal = new byte[ppsNal.remaining()];
            ppsNal.get(meta.ppsNal);
        }
        meta.programMapTablePid = programMapTablePid;
        return meta;
    }

    @Override
    public @NonNull String toString() {
        return "AndroidMpegTsTransmuxerBridgeInputMetadata{" +
                ", videoPid=" + videoPid +
                ", audioPid=" + audioPid +
                ", spsNal='" + spsNal + '\'' +
                ", ppsNal='" + ppsNal + '\'' +
                ", programMapTablePid=" + programMapTablePid +
                '}';
    }
}
