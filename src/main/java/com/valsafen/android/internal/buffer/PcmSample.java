/*
 * A BaseSample that passes its time, data, duration and PTS straight through and reports that it
 * needs no decoding.
 */
package com.valsafen.android.internal.buffer;

import com.valsafen.android.internal.sample.BaseSample;

import java.nio.ByteBuffer;

public class PcmSample extends BaseSample {
    public PcmSample(long timeUs, ByteBuffer data, long durationUs, long ptsUs) {
        super(timeUs, data, durationUs, ptsUs);
    }

    @Override
    public boolean needsDecoding() {
        return false;
    }
}
