/*
 * Source buffer that adapts second-based calls to a microsecond-based base class. Appended media
 * data and init bytes become segments passed to addMediaSegment, and remove and append-window
 * calls are converted to microseconds. Buffered ranges are cached in a list read through one
 * TimeRanges object. onBufferedRangesChanged marks the cache stale, and the next getBuffered
 * rebuilds it from the base class's buffered times, so every getBuffered call returns that same
 * object.
 */
package com.valsafen.android.internal.mediacodec;

import com.valsafen.android.internal.segment.InitSegment;
import com.valsafen.android.internal.segment.MediaDataSegment;
import com.valsafen.mediacodec.bridge.MediaBuffer;
import com.valsafen.mediacodec.bridge.timeranges.TimeRange;
import com.valsafen.mediacodec.bridge.timeranges.TimeRanges;
import com.valsafen.mediacodec.event.DrmRequestEventHelper;
import com.valsafen.mediacodec.event.EventDispatcher;
import com.valsafen.mediacodec.playerext.AVSynchronizer;
import com.valsafen.mediacodec.source.BaseSourceBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class MediaBufferImpl extends BaseSourceBuffer implements MediaBuffer {
    private static final String TAG = "HESP_MediaBufferImpl";

    private final ArrayList<TimeRange> bufferedRanges = new ArrayList<>();
    /**
     * Returned by every getBuffered call; its contents come from bufferedRanges.
     */
    private final TimeRanges timeRanges = new TimeRanges(bufferedRanges);
    private String mimeType;
    /**
     * Set by onBufferedRangesChanged and cleared by getBuffered just before a rebuild; volatile
     * makes each write visible to other threads.
     */
    private volatile boolean rangesStale;

    public MediaBufferImpl(String mimeType,
                           EventDispatcher eventDispatcher,
                           AVSynchronizer avSynchronizer,
                           DrmRequestEventHelper drmRequestEventHelper) {
        super(mimeType, eventDispatcher, avSynchronizer, drmRequestEventHelper);
        this.mimeType = mimeType;
        this.rangesStale = false;
    }

    // Buffered times come as consecutive start/end pairs in microseconds.
    private void updateBufferedRanges() {
        bufferedRanges.clear();
        Long previousTime = null;
        // Values are paired in order: 2000000, 5000000, 8000000, 9500000 gives ranges 2.0–5.0 s
        // and 8.0–9.5 s. A trailing unpaired value is dropped.
        for (Long start : super.getBufferedTime()) {
            if (previousTime==null) {
                previousTime = start;
            } else {
                TimeRange range = new TimeRange(((double)previousTime) / 1000000d,
                        ((double)start) / 1000000d);
                bufferedRanges.add(range);
                previousTime = null;
            }
        }
    }

    @Override
    public void appendData(ByteBuffer byteBuffer, int inputIndex)
            throws AppendNotPossibleException {
        // Delegates with a begin time of 0 seconds.
        appendData(byteBuffer, 0d, inputIndex);
    }

    @Override
    public void appendData(ByteBuffer byteBuffer, double beginPTS, int inputIndex)
            throws AppendNotPossibleException {
        // Rewinds so the segment holds the bytes from position 0, whatever the caller's read
        // position.
        byteBuffer.rewind();
        // Seconds are converted to microseconds and truncated, so 1.5 becomes 1500000.
        this.addMediaSegment(new MediaDataSegment(inputIndex, byteBuffer, (long) (beginPTS * 1000000d)));
    }

    @Override
    public void appendInitializer(ByteBuffer initBytes, int inputIndex)
            throws AppendNotPossibleException {
        this.addMediaSegment(new InitSegment(inputIndex, initBytes));
    }

    @Override
    public TimeRanges getBuffered() {
        // The flag is cleared before rebuilding. A change signalled during the rebuild sets it
        // again and causes another rebuild on the next call.
        if (rangesStale) {
            rangesStale = false;
            updateBufferedRanges();
        }
        return timeRanges;
    }

    @Override
    public void onBufferedRangesChanged() {
        rangesStale = true;
    }

    @Override
    public void abort() {
        requestFlush();
    }

    @Override
    public void remove(double start, double end) {
        this.removeTimeInterval((long) (start * 1000.0 * 1000.0), (long) (end * 1000.0 * 1000.0));
        // Marks the cache stale so the next getBuffered reflects the removal.
        onBufferedRangesChanged();
    }

    @Override
    public void setAppendWindow(double start, double end) {
        // Both bounds are converted like remove's, so 2.5 becomes 2500000 microseconds.
        setAppendWindowMicrosec((long) (start * 1000.0 * 1000.0), (long) (end * 1000.0 * 1000.0));
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }
}
