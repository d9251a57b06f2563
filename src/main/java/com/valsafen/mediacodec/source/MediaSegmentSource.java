/*
 * Queues MP4 media data segments and parses them on a dedicated thread, pushing each extracted
 * sample into the buffer pool this class extends. addMediaSegment enqueues a segment and posts a
 * parse request. parse handles only the queue head, and completeSegment pops it, reports the
 * result through the shared callback helper and re-posts while segments remain. A
 * SegmentParseState decides whether the next segment should carry an init part, plain media, or be
 * ignored or failed. Flushing is a handshake: requestFlush empties the queue and blocks on a gate,
 * and the parse thread releases the gate after rebuilding its parser and state.
 */
package com.valsafen.mediacodec.source;

import android.media.MediaFormat;
import android.util.Log;

import androidx.annotation.Nullable;

import com.valsafen.android.api.error.ErrorCode;
import com.valsafen.android.internal.buffer.HespBufferPool;
import com.valsafen.android.internal.media.InitSegment;
import com.valsafen.android.internal.media.MediaDataSegment;
import com.valsafen.android.internal.media.MediaSample;
import com.valsafen.android.internal.mp4.ContainerTrack;
import com.valsafen.android.internal.mp4.EncryptionInfo;
import com.valsafen.android.internal.mp4.InitSegmentParser;
import com.valsafen.android.internal.mp4.MediaFormatHelper;
import com.valsafen.android.internal.mp4.SegmentParseState;
import com.valsafen.android.internal.util.Clock;
import com.valsafen.android.internal.util.Gate;
import com.valsafen.mediacodec.event.DrmRequestEventHelper;
import com.valsafen.mediacodec.event.ErrorEvent;
import com.valsafen.mediacodec.event.EventDispatcher;
import com.valsafen.mediacodec.event.MediaControllerEventTypes;
import com.valsafen.mediacodec.event.ProgressEvent;
import com.valsafen.mediacodec.parser.MP4MediaSampleParser;
import com.valsafen.mediacodec.playerext.AVSynchronizer;
import com.valsafen.mediacodec.playerext.PlayerThread;
import com.valsafen.mediacodec.util.SharedCallbackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Delivers samples from a queue of media data segments. The segments are parsed
 * and their samples extracted on a separate thread.
 */
public abstract class MediaSegmentSource extends HespBufferPool implements MP4MediaSampleParser.MediaSampleSink {

    /**
     * Thread names end in "Aud" or "Vid" by track type; message 2222 first finishes any requested
     * flush, then parses one segment.
     */
    public class SegmentParseThread extends PlayerThread {
        public SegmentParseThread(String trackType, String threadName) {
            super(null, Thread.NORM_PRIORITY, threadName + (Clock.isAudio(trackType) ? "Aud" : "Vid"));
        }

        @Override
        public void handleMessages(final int msgId) {
            // 2222: parse the queued segments
            if (msgId == 2222) {
                // The flush reset runs on this thread, so the init parser and parse state are
                // replaced between parses rather than during one. previousSegmentPending is set so
                // the next added segment is preceded by the saved init part.
                if(isFlushing(MediaSegmentSource.this)) {
                    initParser = new InitSegmentParser(getDrmHelper(MediaSegmentSource.this));
                    parseState = new SegmentParseState();
                    setPreviousSegmentPending(MediaSegmentSource.this, true);
                    setFlushing(MediaSegmentSource.this, false);
                    // Release the thread waiting in requestFlush().
                    getGate(MediaSegmentSource.this).release();
                }
                MediaSegmentSource.this.parse();
            }
        }

        public void requestParse() {
            this.removeAndSendMessage(2222);
        }
    }

    private static final String BUFFER_THREAD_NAME = "HESP_SegmentBuf";

    /**
     * Queue access goes through this instance's monitor (synchronized methods), shared by the
     * caller and parse threads.
     */
    private final List<MediaDataSegment>  segmentQueue = new ArrayList<MediaDataSegment>();
    private final SegmentParseThread      parseThread;

    /**
     * This holds the init part of the last true head segment, re-queued after a flush so parsing
     * can restart from an init segment.
     */
    private MediaDataSegment       pendingSegment;
    private TrackInfoProvider.TrackInfoProviderListener  listener;
    private Map<Long, ContainerTrack>  trackMap;
    private MP4MediaSampleParser  sampleParser;
    private boolean                previousSegmentPending;
    /**
     * This is set when a parsed sample could not be pushed and cleared at the start of each
     * segment.
     */
    private boolean                parseFailed;

    private InitSegmentParser      initParser;
    private final DrmRequestEventHelper  drmHelper;

    private final EventDispatcher eventDispatcher;

    private SegmentParseState     parseState;
    private boolean               flushing;
    private boolean               destroyed;
    private final Gate            gate;

    public MediaSegmentSource(String trackType, EventDispatcher eventDispatcher, AVSynchronizer synchronizer, DrmRequestEventHelper drmHelper) {
        super(trackType, synchronizer);

        this.eventDispatcher = eventDispatcher;

        this.drmHelper       = drmHelper;
        this.initParser      = new InitSegmentParser(drmHelper);
        this.parseState      = new SegmentParseState();
        this.flushing        = false;
        this.destroyed       = false;
        this.gate            = new Gate();
        this.parseThread     = new SegmentParseThread(trackType, BUFFER_THREAD_NAME);
        this.parseThread.start();

        this.previousSegmentPending = false;
    }

    /**
     * Static accessors over private state; the parse thread uses several of them to carry out a
     * flush.
     */
    public static boolean setFlushing(MediaSegmentSource mediaSegmentSource, boolean flushing) {
        return mediaSegmentSource.flushing = flushing;
    }

    public static DrmRequestEventHelper getDrmHelper(MediaSegmentSource source) {
        return source.drmHelper;
    }

    public static SegmentParseState setParseState(MediaSegmentSource source, SegmentParseState parseState) {
        return source.parseState = parseState;
    }

    public static boolean isFlushing(MediaSegmentSource mediaSegmentSource) {
        return mediaSegmentSource.flushing;
    }

    public static Gate getGate(MediaSegmentSource mediaSegmentSource) {
        return mediaSegmentSource.gate;
    }

    public static boolean setPreviousSegmentPending(MediaSegmentSource source, boolean b) {
       return source.previousSegmentPending = b;

    }

    public static InitSegmentParser setInitParser(MediaSegmentSource source, InitSegmentParser parserWithDrmHelper) {
        return source.initParser = parserWithDrmHelper;
    }

    private void notifyParseThread() {
        this.parseThread.requestParse();
    }

    private synchronized void notifySamplesAdded() {
        if (this.listener != null) {
            this.listener.onSamplesAdded(true);
        }
    }

    /**
     * Each discarded segment's callback receives null, the same value completeSegment sends on
     * success.
     */
    private synchronized void notifyAndClearSegments() {
        for (MediaDataSegment mds : this.segmentQueue) {
            SharedCallbackHelper.getSharedListenerHelper().callback(mds.getCallbackId(), null);
        }
        this.segmentQueue.clear();
    }

    @Override
    public boolean isAudioTrack(){
        return this.isAudio;
    }

    // Queues an end-of-stream segment.
    public void markEndOfStream(){
        // parse treats this empty marker as end of stream: it calls flush and completes it as a
        // success.
        addMediaSegment(new MediaDataSegment(0, null, 0L));
    }

    public boolean isVideoSource() {
    	return this.isVideo;
    }

    public void kickParseThread() {
        this.parseThread.requestParse();
    }

    private boolean parseInitSegment(InitSegment segment) {
        // Clearing the parser makes the next feedSamples build a new one against the track map
        // parsed here.
        sampleParser = null;

        trackMap = this.initParser.parseTracks(segment.getData()); // can be null on error
        if (trackMap == null) {
            return false;
        }

        // Exactly one track is expected in the init segment.
        Set<Long> trackKeys = trackMap.keySet();
        // More or fewer than one track fails the init segment, the same as a null map or a missing
        // MediaFormat.
        if (trackKeys.size() != 1) {
            return false;
        }

        long selectedTrackId = trackKeys.iterator().next();  
        ContainerTrack containerTrack = trackMap.get(selectedTrackId); 

        MediaFormat format = MediaFormatHelper.fromTrack(containerTrack);
        
        if (format == null) {
            return false;
        }

        updateDuration(containerTrack);
        
        // Adapt the samples sink to use this format, as the source media may have changed.
        this.setSink(new EncryptionInfo(format));

        if (this.isVideo) {
            this.synchronizer.videoInitSegmentArrived();
        } else {
            this.synchronizer.audioInitSegmentArrived();
        }

        return true;
    }

    /**
     * This takes the same monitor as the queue methods; removeTimeInterval also holds the parse
     * thread's lock around it.
     */
    private synchronized void removeInterval(long fromIncl, long toExcl) {
        super.removeTimeInterval(fromIncl, toExcl);
    }

    private boolean feedSamples(MediaDataSegment parsedSegment) {
        // The parser is built lazily with this instance as its sink, so samples come back through
        // onMediaSampleParsed. Push failures show through parseFailed, not through this method's
        // result, which is always true.
        if (this.sampleParser == null) {
            this.sampleParser = new MP4MediaSampleParser(trackMap, this.isAudio, this, this.drmHelper);
        }
        this.sampleParser.parseSegment(parsedSegment.getData(), parsedSegment.getOffset());
        return true;
    }

    /**
     * Example: after a flush previousSegmentPending is true, so a plain segment arriving next is
     * queued behind the saved init part. A true head segment instead replaces the saved part and
     * is queued alone. Either way the flag is cleared.
     */
    @Override
    public synchronized boolean addMediaSegment(MediaDataSegment segment) {
        // If the segment is a true head segment (an init segment followed by a media segment)...
        if (segment.isTrueHeadSegment()) {
            // keep its head, so it can be queued again before the next segment after a flush.
            this.pendingSegment = segment.getInitPart();
        } else if (previousSegmentPending && pendingSegment != null) {
            // append pending fragment
            this.segmentQueue.add(pendingSegment);
        }
        
        this.previousSegmentPending = false;

        this.segmentQueue.add(segment);
        this.notifyParseThread();
        reportProgress();
        return true;
    }

    @Override
    public synchronized void destroy() {
        if (!destroyed) {
            this.parseThread.quit();
            this.notifyAndClearSegments();
            clean();
            destroyed = true;
        }
    }
 
    @Override
    public void flush() {
        // Mark the end of stream on the synchronizer and the buffer, then dispatch the
        // end event and wake up the listener.
        if(isVideo) {
            this.synchronizer.setVideoEndOfStream();
        } else {
            this.synchronizer.setAudioEndOfStream();
        }
        
        synchronized(this) {
            this.buffer.setEndOfStream();
        }
        		
        if(isVideo) {
            this.eventDispatcher.dispatchEvent(MediaControllerEventTypes.MARKENDVIDEO);
        } else {
            this.eventDispatcher.dispatchEvent(MediaControllerEventTypes.MARKENDAUDIO);
        }
 
        this.notifySamplesAdded();
    }

    // flush the queued content on the parse thread
    public void requestFlush() {
        this.beginFlush();
        //block until the parse thread has completed the flush
        this.gate.block();
    }

    private synchronized void beginFlush() {
        if (!this.destroyed && !this.flushing) {
            // The queue is emptied before the request is posted, so the parse that follows the
            // reset finds nothing and returns false.
            notifyAndClearSegments();
            this.flushing = true;
            this.notifyParseThread();
        } else {
            this.gate.release();
        }
    }

    @Nullable
    public synchronized MediaDataSegment peekSegment() {
        if (segmentQueue.isEmpty()) {
            return null;
        }
        return segmentQueue.get(0);
    }

    /**
     * Each completion re-posts a parse while segments remain, so the queue is worked through one
     * segment per message. Failure sends the error string to that segment's callback.
     */
    public synchronized void completeSegment(boolean success) {
        if (segmentQueue.isEmpty()) {
            return;
        }
     
        MediaDataSegment mds = segmentQueue.get(0);
        segmentQueue.remove(0);
        SharedCallbackHelper.getSharedListenerHelper().callback(mds.getCallbackId(), success ? null : "Parsing segment ERROR");
        if (!segmentQueue.isEmpty()) {
            notifyParseThread();
        }
    }

    @Override
    public boolean onMediaSampleParsed(MediaSample sample) {
        // During a flush a sample is refused without setting parseFailed.
        if(this.flushing) {
            return false;
        }

        // Any result other than OK, such as NO_SPACE, marks the current segment as failed.
        if(pushSample(sample) == SampleSource.OK) {
            this.parseFailed = false;

            if(this.isVideo) {
                this.synchronizer.resetVideoEndOfStream();
            } else {
                this.synchronizer.resetAudioEndOfStream();
            }
            this.notifySamplesAdded();
            return true;
        }

       this.parseFailed = true;
       return false;
    }

    /*
     * Parse a single media segment from the segmentQueue. Some parsed samples may be generated in this call,
     * some may wait for parsing until the next parse() call.
     */
    @Override
    public boolean parse() {

	    // Get front of queue
	    MediaDataSegment segment = this.peekSegment();
	    if (segment == null) {
            return false;
        }
        
	    // Each segment starts without a push failure, so only failures from its own samples count.
	    this.parseFailed = false;
	    if(segment.isEndOfStream()) { //end-of-stream segment, only mark the end and complete it
            this.flush();
            //complete
            this.completeSegment(true);
            return true;
        } 

        boolean success = false;
        try {
            // True head segment: starts with an init segment
            if (segment.isTrueHeadSegment()) {
                // A true head segment restarts the state machine. If the state then holds no init
                // part, the segment succeeds without parsing.
                this.parseState.reset();
                this.parseState.setHeadSegment(segment);

            if(!this.parseState.hasInitSegment()) {
                success = true;
            } else {
                if (this.parseInitSegment((InitSegment) segment)) {
                    success = true;
                    if (this.parseState.hasMediaData()) {
                        this.parseState.setMediaSegment(segment);
                        success = this.feedSamples(segment);
                    }
                    this.parseState.initSegmentParsed();

                }
            }
            } else { // Non true-head segment
                 // Outside a head segment the state decides: expected media is fed, ignored
                 // segments succeed, a failed state reports failure, and otherwise an init part is
                 // taken from the segment.
                 if (this.parseState.isExpectingMediaSegment()) { // it is expected to be a regular segment...
                    success = this.feedSamples(segment);
                } else if (this.parseState.isIgnoringSegments()) { // ignore segment
                    success = true;
                } else if (this.parseState.isFailed()) { // ignore segment 
                        success = false; // reported as a failure
                } else { // the segment is expected to contain an init segment
                    InitSegment initSegment = this.parseState.takeInitSegment(segment);
                    if(!this.parseState.hasInitSegment()) {
                        success = true;
                    } else {
                        if (this.parseInitSegment(initSegment)) {
                            success = true;
                        if (this.parseState.hasMediaData()) {
                            this.parseState.setMediaSegment(segment);
                            success = this.feedSamples(segment);
                        }
                            this.parseState.initSegmentParsed();
                        }    
                    }
                }
            }
        } catch (Exception e) {
            // An exception leaves success false, so the segment is reported as a parse error
            // below.
            Log.e("MediaSegmentSource", "Exception while parsing segment", e);
        }

        // Handle the result of the parsing
        if (!success || (this.parseFailed && this.flushing == false)) { // parsing or pushing samples failed
                success = false;
                this.parseState.reset();
                this.reportParseError(); //signal it to the caller
            }
        
        // The segment is completed on every path that got past the empty-queue check, so a failure
        // never blocks the queue.
        this.completeSegment(success);
       return success;
    }
    
    private void reportParseError() {
        if(this.eventDispatcher != null) {
            this.eventDispatcher.dispatchEvent(new ErrorEvent(ErrorCode.MEDIA_LOAD_ERROR, "Unexpected error during parsing."));
        }
    }
    
    private void reportProgress() {
        if(this.eventDispatcher != null) {
            this.eventDispatcher.dispatchEvent(new ProgressEvent(this.synchronizer.getCurrentTime()));
        }
    }

    @Override
    public void removeTimeInterval(long fromIncl, long toExcl) {
        this.parseThread.lock();
        this.removeInterval(fromIncl, toExcl);
        this.parseThread.unlock();
    }
    
    @Override
    public synchronized void setListener(TrackInfoProvider.TrackInfoProviderListener listener) {
        this.listener = listener;

        // be sure to wake up
        if (listener != null) {
            listener.onSamplesAdded(true);
        }
    }

    /**
     * Zero means missing. Example: a track duration of 0 and a header duration of 0 fall back to
     * the movie duration; if that is also 0, zero is passed on.
     */
    private void updateDuration(ContainerTrack track) {
        long duration = track.getDuration();
        if (duration == 0) { // try the header duration
            duration = track.getHeaderDuration();
        }
        if (duration == 0) { // try the movie duration
            duration = this.initParser.getMovieDuration();
        }
        if (this.isVideo) {
            this.synchronizer.setVideoDuration(duration);
        } else {
            this.synchronizer.setAudioDuration(duration);
        }
    }
}
