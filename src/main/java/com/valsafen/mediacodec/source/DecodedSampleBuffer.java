/*
 * Contract for a buffer of decoded samples: store, fetch, mark the end of the stream and clear.
 */
package com.valsafen.mediacodec.source;

import com.valsafen.android.internal.media.MediaSample;

public interface DecodedSampleBuffer {

    int setDecodedSample(MediaSample newSample);

    MediaSample getDecodedSample();

    void markEndOfDecodedStream();

    void cleanDecodedBuffer();

}
