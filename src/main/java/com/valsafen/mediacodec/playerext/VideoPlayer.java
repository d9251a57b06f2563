/*
 * Runs the video side of playback by building a VideoDecoder from the synchronizer and DRM
 * controller, starting itself and registering as the synchronizer's video listener. For each
 * decoded frame, renderSample takes a status from seek progress while the synchronizer reports
 * video seeking, and from the synchronizer's timing otherwise. It then renders, drops or delays
 * the frame, or asks the decoder to skip to the next synchro frame. A seek ends once a decoded
 * frame gets near enough to the target; the one-shot shouldOutput flag can force a single render.
 */
package com.valsafen.mediacodec.playerext;

import android.view.Surface;

import com.valsafen.android.internal.drm.DefaultDrmController;
import com.valsafen.android.internal.media.MediaSample;
import com.valsafen.android.internal.util.Clock;
import com.valsafen.android.internal.util.TimeUtils;
import com.valsafen.mediacodec.source.TrackInfoProvider;

public class VideoPlayer extends AbstractPlayer implements PlayerConstants, AVSynchronizer.SynchronizerVideoListener {

    private static final String TAG = "HESP_VideoPlayer";

    /**
     * Tolerance added to the decoded time when checking whether the seek target has been reached.
     **/
    private static final long CORRECTION_OF_SEEK_FINISHED_TIME = 1000;

    /**
     * Whether a frame is output while seeking.
     */
    private static boolean SHOW_SYNCHRO_FRAME_AFTER_SEEKING = false;


    public VideoPlayer(AVSynchronizer synchronizer, DefaultDrmController drmController, TrackInfoProvider sampleSource) {
        super(new VideoDecoder(synchronizer, drmController), synchronizer, sampleSource, Clock.getDefault(), TAG);
        start();

        synchronizer.setVideoListener(this);
    }

    /**
     * Returns 0 and ends the seek once the decoded time plus the tolerance reaches the
     * synchronizer's seek target. Otherwise it returns 2 when the decoder reports a decoded
     * synchro frame and 4 when it does not, and renderSample drops the buffer in both cases.
     */
    private synchronized int seekFrameStatus(final long currentPts, final long currentDuration) {
        if (currentPts + CORRECTION_OF_SEEK_FINISHED_TIME >= synchronizer.getVideoSeekingTime()) {
            seekFinished();
            return 0;
        } else if (hespDecoder.isDecodedSynchro()){
            return 2;
        } else {
            return 4;
        }
    }

    @Override
    public boolean isStateForSeekCommand() {
        // A seek command is refused while the synchronizer reports an invalid surface; otherwise
        // the base class decides.
        if(synchronizer.isSurfaceInvalid()) {
            return false;
        }

        return super.isStateForSeekCommand();
    }

    @Override
    public synchronized boolean processNoSamples() {
        if (isSeekActive()) {
            shouldOutput = SHOW_SYNCHRO_FRAME_AFTER_SEEKING;
            TimeUtils.sleep(30);
            return true;
        } else if(hespDecoder.hasDecoded()){
            return false;
        }else{
            synchronizer.noVideoSamples();
            return true;
        }
    }

    // Handles the decoded sample according to its status:
    // 1 - delay the sample; 3 - skip to the next synchro frame;
    // 0 - render the output buffer; 2, 4 - drop the output buffer.
    @Override
    public int renderSample() {
        long currentPTS = hespDecoder.getDecodedTime();
        long currentVideoDuration = hespDecoder.getCurrentDuration();

        // The status is computed before shouldOutput is checked, so seekFrameStatus can end a seek
        // even on a frame whose output is then forced.
        int status;
        if (isSeekActive()) {
            status = seekFrameStatus(currentPTS, currentVideoDuration );
        } else {
            status = synchronizer.getVideoStatus(currentPTS, currentVideoDuration);
        }

        // A pending forced output overrides the status: the buffer is rendered once and the flag
        // is cleared.
        if(shouldOutput) {
            shouldOutput = false;
            hespDecoder.resetOutputBuffer(true);
            return 0;
        }

        switch (status) {
            case 4:
                hespDecoder.resetOutputBuffer(false);
                return 0;
            case 1:
                return 1;
            case 0:
                hespDecoder.resetOutputBuffer(true);
                return 0;
            case 2:
                hespDecoder.resetOutputBuffer(false);
                return 0;
            case 3:
                // The skip is only flagged on the decoder; the current buffer is still released
                // with true, the same as the render case.
                hespDecoder.setSkipToSynchroFrame();
                hespDecoder.resetOutputBuffer(true);
                return 0;
            // An unknown status returns 0 without calling resetOutputBuffer.
            default:
                return 0;
        }
    }

    @Override
    public void seekFinished() {
        // After this the synchronizer's seeking flag is what isSeekActive reads, so later frames
        // take their status from getVideoStatus.
        player_state = 2;
        synchronizer.endVideoSeeking();
    }

    public synchronized void setSurface(Surface surface) {
        // The surface is handed to the decoder unless player_state is 4.
        if(player_state != 4) {
            hespDecoder.setDecoderSurface(surface);
        }
    }

    private boolean isSeekActive() {
        return synchronizer.isVideoSeeking();
    }

    @Override
    public void clean() {
        flush();
    }

    @Override
    public void flush() {
        super.flush();
    }

    public MediaSample getSampleForAfterSetSurface() {
        // The cast holds for the decoder the constructor passes to the base class.
        return ((VideoDecoder) hespDecoder).getSampleForAfterSetSurface();
    }

    public boolean hasDecoded() {
        return hespDecoder.hasDecoded();
    }

    @Override
    public boolean isAudio() {
        return false;
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void processDelay() {
        synchronizer.checkVideoDelay();
    }

    @Override
    public void processStreamEnd() {
        synchronizer.dispatchVideoStreamEnd();
    }

}
