/*
 * Contract for a sample source, with integer result codes for inserting samples; callers compare
 * push results against OK, the only success code.
 */
package com.valsafen.mediacodec.source;

import com.valsafen.android.internal.media.MediaSample;

import java.util.List;

public interface SampleSource {

    // success and error defines
    int OK = 0;
    int NO_SPACE = 1;
    int DISCONTINUES = 2;
    int INSERTED = 3;
    int MUST_BE_SYNCHRO  = 4;
    int NOT_SUPPORTED = 5;

    void destroy();

    MediaSample getSample();

    public void clean();

    long seek(long position, SampleSource source);

    List<Long> getBufferedTime();
}
