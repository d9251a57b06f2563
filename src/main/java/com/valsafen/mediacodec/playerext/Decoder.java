/*
 * Wraps one Android MediaCodec for a single audio or video track, with the subclass choosing
 * which, and moves MediaSample input through it into a queue of decoded output buffers.
 * decodeSample first runs resetDecoder, which checks DRM keys and decides through
 * checkDecoderCanBeKept whether to keep, update, flush, release or create the codec, then doInput
 * queues the sample bytes. getDecodedResult drains ready output into the decoded list, callers
 * read its head with the getDecoded accessors, and resetOutputBuffer hands that head back to the
 * codec. flush() only raises the flushed flag, and resetDecoder acts on it at the next sample. A
 * codec exception in the shown paths releases the codec and clears the bookkeeping, so a later
 * sample recreates it.
 */
package com.valsafen.mediacodec.playerext;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.valsafen.android.api.settings.DecoderType;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.compat.CodecCompat;
import com.valsafen.android.internal.drm.DefaultDrmController;
import com.valsafen.android.internal.drm2.DefaultMediaDrmSession;
import com.valsafen.android.internal.format.EncryptionInfo;
import com.valsafen.android.internal.sample.MediaSample;
import com.valsafen.mediacodec.metrics.HespMetricsCollector;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Decoder {

    /**
     * Results of checkDecoderCanBeKept, read by the switch in resetDecoder: KEEP and UPDATE keep
     * the codec, FLUSH flushes video but releases audio, and RESET and CONFIGURE both release it
     * so it is created and configured again.
     */
    public static final int KEEP_DECODER = 0;
    public static final int CONFIGURE_DECODER =1;
    public static final int  RESET_DECODER=2;
    public static final int  UPDATE_DECODER =3;
    public static final int  FLUSH_DECODER =4;

    /**
     * Status codes from decodeSample, getDecodedResult and checkStreamEnd. REPEAT asks the caller
     * to retry the same call later, and SYNCHRO means the sample was not queued because a sync
     * frame is awaited.
     */
    public static final int DECODER_OK = 0;
    public static final int DECODER_REPEAT = 4;
    public static final int DECODER_SURFACE = 1;
    public static final int DECODER_INIT = 3;
    public static final int DECODER_ERROR = 2;
    public static final int DECODER_SYNCHRO = 5;
    public static final int DECODER_TIMEOUT = 6;
    public static final int DECODER_STREAM_END = 7;

    private static final boolean RESET_ONLY_AUDIO_END_OF_STREAM = true;

    private static final boolean LIMIT_INTERNAL_DECODER_BUFFER = false;
    private static final int INTERNAL_DECODER_FRAMES_LIMIT = 21;
    private static final long INTERNAL_DECODER_LATENCY_LIMIT_MICROSEC = (long) (500 * 1000); // Set limit, 500 millisec

    private static final int BUFFER_FLAG_KEY_FRAME = 1;
    private static final int BUFFER_FLAG_CODEC_CONFIG = 2;
    private static final int BUFFER_FLAG_END_OF_STREAM = 4;
    private static final int BUFFER_FLAG_PARTIAL_FRAME = 8;

    public final String TAG;

    /**
     * Output buffers dequeued from the codec but not yet handed back, head first. Video image
     * frames are inserted in presentation-time order and audio keeps codec order. Each entry owns
     * a codec buffer index that must go back to the codec once, through releaseOutputBuffer or
     * decodedIsEmpty.
     */
    public List<DecodedInfo> decoded = new ArrayList<>();

    /**
     * Legacy buffer arrays, refreshed on start, on flush and on INFO_OUTPUT_BUFFERS_CHANGED; they
     * are read for data only when CodecCompat.useIndexedBuffers() is false.
     */
    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;

    private MediaCodec.BufferInfo mBufferInfo;

    /**
     * Key id the current DRM session was last confirmed for; checkDrm returns at once while
     * samples keep this id.
     */
    private byte[] currentKeyId = null;
    public MediaSample lastInputSample;

    public MediaCodec decoder = null;

    public EncryptionInfo currentRawFormat = null;

    public EncryptionInfo currentInitFormat = null;
    public EncryptionInfo currentOutputFormat;

    public EncryptionInfo dispatchFormat = null;
    public DefaultMediaDrmSession currentDrmSession = null;
    public final DefaultDrmController drmController;
    /**
     * While true, resetDecoder cannot keep the codec unchanged and consults checkDecoderCanBeKept;
     * cleanBuffers, run on every configure and release, clears it.
     */
    public boolean drmReset = false; // this field is set when requesting the helper to find a new DRM session
    /**
     * Codec config bytes that updateDecoder sends in-band; while null, updateDecoder reports
     * success without queuing anything.
     */
    public ByteBuffer initInfo = null;

    /**
     * Samples queued since the last configure or flush; outputCounter counts output buffers handed
     * back, so the difference is the number of samples still inside the codec, which isAllDecoded
     * uses to detect draining.
     */
    public long inputCounter;
    public long outputCounter;

    /**
     * Starts true so no output is read before the first configure. flush() sets it; while set,
     * input and output are ignored. cleanBuffers and performFlush clear it.
     */
    public boolean flushed = true;

    public boolean vorbis;

    public final AVSynchronizer synchronizer;

    /**
     * Time and duration of the last sample given to decodeSample; getDecodedTime falls back to
     * currentTime when no output is pending.
     */
    private long currentTime;
    private long currentDuration;

    // logic related to internal decoder latency
    private long internalDecoderLatency = 0;

    // Optimize time for decoder creation
    private String currentDecoderName = null;
    private boolean currentSecurity =false;
    private String currentMime = null;
    /**
     * Stays true until the first output buffer is handed back, and selects between reselectDecoder
     * and getSameDecoder in createDecoder.
     */
    private boolean decoderJustCreated = true;

    /**
     * While true, resetDecoder answers DECODER_SYNCHRO for each non-sync sample, so input restarts
     * at a key frame after configure, flush or setSkipToSynchroFrame.
     */
    private boolean waitingSynchroFrame = true;

    /**
     * Makes isAllDecoded queue end-of-stream at most once per configure or flush.
     */
    private boolean endOfStreamQueued = false;

    /**
     * The codec itself is created lazily by the first decodeSample, through resetDecoder.
     */
    public Decoder(AVSynchronizer sync, DefaultDrmController drmController, String tag) {
        TAG = tag;
        decoder = null;
        currentRawFormat = null;
        currentInitFormat = null;
        dispatchFormat = null;
        synchronizer = sync;
        this.drmController = drmController;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public long getCurrentDuration() {
        return currentDuration;
    }

    /**
     * Resets per-configuration bookkeeping without calling the codec; runs after each configure
     * and inside releaseDecoder. Setting flushed to false here is what lets a freshly configured
     * codec accept input.
     */
    public void cleanBuffers() {
        mOutputBuffers = null;
        mInputBuffers = null;
        decoded.clear();
        lastInputSample = null;
        inputCounter = 0;
        outputCounter = 0;
        initInfo = null;
        flushed = false;
        internalDecoderLatency = 0;
        waitingSynchroFrame = true;
        endOfStreamQueued = false;
        drmReset = false;
        synchronizerResetInput();
    }

    /**
     * Video also reports zero frames waiting in the decoder, matching the cleared decoded list.
     */
    private void synchronizerResetInput() {
        if (isVideo()) {
            synchronizer.resetVideoInput();
            synchronizer.setVideoSamplesInDecoderBuffer(0);
        } else {
            synchronizer.resetAudioInput();
        }
    }

    private void synchronizerSetInput() {
        if (isVideo()) {
            synchronizer.setVideoInput();
        } else {
            synchronizer.setAudioInput();
        }
    }

    public abstract boolean isVideo();

    public abstract boolean isAudio();

    public void setDecoderSurface(Surface surface) { }

    public boolean isValid() {
        return decoder != null;
    }

    public abstract void dispatchFormat();

    /**
     * Returns the raw format as it is; a subclass can override this to derive the format passed to
     * configure.
     */
    public EncryptionInfo getInitFormat(EncryptionInfo rawFormat) {
        EncryptionInfo initFormat;

        initFormat = rawFormat;

        return initFormat;
    }

    public EncryptionInfo getFormat() {
        return currentRawFormat;
    }
    /**
     * Falls back to the raw input format until currentOutputFormat is set; createDecoder clears it
     * for each new codec.
     */
    public EncryptionInfo getOutputFormat() {
        return currentOutputFormat == null ? getFormat() : currentOutputFormat;
    }

    public void handleOutputFormat(MediaFormat format) { }

    public int getDecodedResult() {
        return getDecodedResult(0);
    }

    /**
     * Drains every ready output buffer in one loop, stopping at INFO_TRY_AGAIN_LATER; with timeout
     * 0 it never blocks. It returns OK if at least one buffer arrived, REPEAT if none, INIT when
     * flushed or without a codec, and ERROR after the codec threw, in which case the codec is
     * released. The decodedIsEmpty call can release the codec at end of stream, which is why
     * isValid is checked after it.
     */
    private int getDecodedResult(long timeoutUs) {
        boolean hasDecoded = false;

        if (flushed) {
            return DECODER_INIT;
        }
        decodedIsEmpty();

        if (!isValid()) {
            return DECODER_INIT;
        }

        while (true) {
            int res;
            try {
                res = decoder.dequeueOutputBuffer(mBufferInfo, timeoutUs);
            } catch (Exception e) {
                releaseDecoder();
                return DECODER_ERROR;
            }
            if (res == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break;
            } else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                mOutputBuffers = decoder.getOutputBuffers();
                decoded.clear();
            } else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                handleOutputFormat(decoder.getOutputFormat());
            } else {
                DecodedInfo decodedInfo = new DecodedInfo(
                    res, mBufferInfo.presentationTimeUs, mBufferInfo.size,
                    mBufferInfo.offset, mBufferInfo.flags);

                if (isAudio()) {
                    decoded.add(decodedInfo);
                } else {
                    // Not all frames coming out of the decoder are actual images: empty buffers and
                    // codec config buffers are not sorted by presentation time.
                    if (mBufferInfo.size != 0 && (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        addDecoded(decodedInfo);
                        // Tells the synchronizer how many video frames wait, after the sorted
                        // insert.
                        synchronizer.setVideoSamplesInDecoderBuffer(decoded.size());
                    } else {
                        decoded.add(decodedInfo);
                    }
                }
                hasDecoded = true;

            }
        }
        return hasDecoded ? DECODER_OK : DECODER_REPEAT;
    }

    /**
     * Insertion sort by presentation time: the new entry goes after every entry with an equal or
     * smaller time, so equal times keep arrival order. Example: times [10, 30, 40] and a new 30
     * give index 2, so the list becomes [10, 30, new 30, 40].
     */
    private void addDecoded(DecodedInfo additionalDecodedInfo) {
        int insertIndex = 0;
        for (DecodedInfo decodedInfo : decoded) {
            if (decodedInfo.time > additionalDecodedInfo.time) {
                break;
            }
            insertIndex++;
        }
        decoded.add(insertIndex, additionalDecodedInfo);
    }

    /**
     * This and the accessors below first run decodedIsEmpty, which can hand back config or empty
     * head buffers or release the codec at end of stream, so they are not pure reads.
     */
    public long getDecodedTime() {
        return decodedIsEmpty() ? currentTime : decoded.get(0).time;
    }

    public boolean isDecodedSynchro() {
        return !decodedIsEmpty() && (decoded.get(0).flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0;
    }

    public int getDecodedSize() {
        return decodedIsEmpty() ? 0 : decoded.get(0).size;
    }

    /**
     * Copies bytes from the head buffer's current position into dst; ByteBuffer.get throws if dst
     * is longer than what remains. The buffer stays with the codec until resetOutputBuffer, and
     * null means no renderable output.
     */
    public ByteBuffer getDecodedData(byte[] dst) {
        ByteBuffer result = null;
        if (!decodedIsEmpty()) {
            int index = decoded.get(0).index;
            if (CodecCompat.useIndexedBuffers()) {
                result = decoder.getOutputBuffer(index);
            } else {
                result = mOutputBuffers[index];
            }
            result.get(dst);
        }
        return result;
    }

    /**
     * Reports whether the head holds renderable data and tidies the head on the way. Flag 0 with
     * data is ready at once. An end-of-stream entry releases the whole codec, and a config or
     * zero-size entry is handed back unrendered and removed, one per call. Other flags with data,
     * such as a sync frame with 100 bytes, fall through to not-empty.
     */
    private boolean decodedIsEmpty() {
        if (decoded.isEmpty() || flushed) {
            return true;
        }

        DecodedInfo decodedInfo = decoded.get(0);
        if (decodedInfo.flags == 0 && decodedInfo.size != 0) {
            return false;
        }
        if ((decodedInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            // is end of file to render, invalidate decoder
            releaseDecoder();
            return true;
        }
        if ((decodedInfo.flags & BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // is CODEC_CONFIG, just release blank buffer
            decoder.releaseOutputBuffer(decodedInfo.index, false);
            ((Buffer) mOutputBuffers[decodedInfo.index]).clear();
            decoded.remove(0);
            return decoded.isEmpty();
        }
        if (decodedInfo.size == 0) {
            decoder.releaseOutputBuffer(decodedInfo.index, false);
            ((Buffer) mOutputBuffers[decodedInfo.index]).clear();
            decoded.remove(0);
            return decoded.isEmpty();
        }
        return false;
    }

    public boolean hasDecoded() {
        return !decodedIsEmpty();
    }

    public boolean hasOutput() {
        return isValid() && !decodedIsEmpty();
    }

    /**
     * The render flag is passed to MediaCodec.releaseOutputBuffer, and for video it also decides
     * whether the frame counts as played or dropped in the metrics. outputCounter rises here to
     * balance inputCounter, and clearing decoderJustCreated makes a later recreation reuse the
     * same codec name through getSameDecoder.
     */
    private void releaseOutputBuffer(boolean resetOutputBuffer) {
        if (!isValid() || decodedIsEmpty()) {
            return;
        }
        DecodedInfo decodedInfo = decoded.get(0);
        decoded.remove(0);
        int index = decodedInfo.index;
        dispatchFormat();

        try {
            decoder.releaseOutputBuffer(decodedInfo.index, resetOutputBuffer);
            // Bounds and null check before clearing the legacy buffer for this index.
            if (index < mOutputBuffers.length && mOutputBuffers[index] != null) {
                ((Buffer) mOutputBuffers[index]).clear();
            }
            if (isVideo()) {
                synchronizer.resetVideoInput();
                synchronizer.setVideoSamplesInDecoderBuffer(decoded.size());
                if (resetOutputBuffer) {
                    HespMetricsCollector.getCollector().increaseVideoFramesPlayed();
                } else {
                    HespMetricsCollector.getCollector().increaseVideoFramesDropped();
                }
            } else {
                synchronizer.resetAudioInput();
            }

            decoderJustCreated = false;
            outputCounter++;

        } catch (Exception e) {
            releaseDecoder();
        }
    }

    public void resetOutputBuffer(boolean render) {
        releaseOutputBuffer(render);
    }

    /**
     * Only marks the flush. The next decodeSample cannot keep the codec unchanged, and
     * isAllDecoded reports drained while flushed, so resetDecoder acts without waiting for output.
     */
    public void flush() {
        if (decoder != null) {
            flushed = true;
        }
    }

    /**
     * Flushes the codec, refreshes both buffer arrays and resets counters, the pending list and
     * the sync wait. It restarts the codec only for names DecoderSelector reports as needing it,
     * and any exception releases the codec.
     */
    private void performFlush() {
        try {
            decoder.flush();
            lastInputSample = null;
            inputCounter = 0;
            outputCounter = 0;

            mInputBuffers = decoder.getInputBuffers();
            mOutputBuffers = decoder.getOutputBuffers();


            mBufferInfo = new MediaCodec.BufferInfo();
            ByteBuffer[] dinb = mInputBuffers;
            for (ByteBuffer b : dinb) {
                if (b != null) {
                    ((Buffer) b).clear();
                }
            }
            ByteBuffer[] doutb = mOutputBuffers;
            for (ByteBuffer b : doutb) {
                if (b != null) {
                    ((Buffer) b).clear();
                }
            }
            flushed = false;
            decoded.clear();

            waitingSynchroFrame = true;
            endOfStreamQueued = false;

            synchronizerResetInput();

            if (DecoderSelector.isDecoderFlushNeedsRestart(decoder.getName())) {
                decoder.start();
            }
        } catch (Exception e) {
            releaseDecoder();
        }
    }

    // Returns a DECODER_* code; the decoder may be kept, updated, flushed, reset or created
    private int resetDecoder(MediaSample sample) {
        // DRM is checked before any codec decision, so a sample without a usable key never reaches
        // the codec. A sync frame gets REPEAT to be retried, and other samples get SYNCHRO.
        EncryptionInfo format = sample.getFormat();

        if (!checkDrm(sample)) {
            setDrmWait();
            return sample.isSyncFrame() ? DECODER_REPEAT : DECODER_SYNCHRO;
        }
        setDrmReady();

        int res;
        if (decoder != null) {
            // Fast path: same format object, no DRM change, no pending flush. Only the sync-frame
            // wait can still hold the sample back.
            if (format == currentRawFormat && !drmReset && !flushed) {
                if (waitingSynchroFrame) {
                    waitingSynchroFrame = !sample.isSyncFrame();
                    if (waitingSynchroFrame) {
                        return DECODER_SYNCHRO;
                    }
                }
                return DECODER_OK;
            }
            res = checkDecoderCanBeKept(format);
            // Changes that rebuild the codec wait until it is drained; meanwhile isAllDecoded
            // queues end-of-stream. Example: RESET_DECODER with 5 inputs and 3 outputs returns
            // REPEAT until the outputs catch up and the pending list empties.
            if (res != KEEP_DECODER && res != UPDATE_DECODER && res != FLUSH_DECODER && !isAllDecoded()) {
                // wait until the decoder is drained
                return DECODER_REPEAT;
            }
            if (isVideo()) {
                synchronizer.resetDisableSkippingCounter();
            }

            switch (res) {
            case UPDATE_DECODER:
                if (!updateDecoder(format)) {
                    // send update on next frame
                    return DECODER_REPEAT;
                }
                currentRawFormat = format;
                waitingSynchroFrame = !sample.isSyncFrame();
                return waitingSynchroFrame ? DECODER_SYNCHRO :  DECODER_OK;
            case FLUSH_DECODER:
                if (isVideo()) {
                    performFlush();
                    return DECODER_REPEAT;
                }
                // else fall back to RESET_DECODER for audio
            case RESET_DECODER:
                // RESET and CONFIGURE both release here, then continue into creation below.
                releaseDecoder();
                break;
            case CONFIGURE_DECODER:
                releaseDecoder();
                break;
            default:
                currentRawFormat = format;
                waitingSynchroFrame = !sample.isSyncFrame();
                return waitingSynchroFrame ? DECODER_SYNCHRO : DECODER_OK;
            }
        }
        res = DECODER_OK;

        // Creates a codec when none exists, including after the release above; createDecoder may
        // reuse the previous codec name.
        if (decoder == null) {
            res = createDecoder(format.getString("mime"), sample.isEncrypted());
            if (res != DECODER_OK) {
                return res;
            }
        }

        currentRawFormat = format;
        // Configure must come before start. A failure in either leaves decoder null through
        // releaseDecoder, so the caller sees ERROR or INIT and the next sample tries again.
        currentInitFormat = getInitFormat(format);
        res = setConfiguration(currentInitFormat);
        if (res == DECODER_OK) {
            res = startDecoder();
        }
        if (res == DECODER_OK) {
            waitingSynchroFrame = !sample.isSyncFrame();
            res = waitingSynchroFrame ? DECODER_SYNCHRO : DECODER_OK;
        }
        return res;
    }

    /**
     * decoderConfigure releases the codec on failure, so a null decoder afterwards signals
     * failure.
     */
    private int setConfiguration(EncryptionInfo f) {
        decoderConfigure(f);

        return decoder != null ? DECODER_OK : DECODER_ERROR;
    }

    public void setSkipToSynchroFrame() {
        waitingSynchroFrame = true;
    }

    public abstract void setDrmWait();

    public abstract void setDrmReady();

    /**
     * Reuses the previous codec name only when mime and security match. If no output was ever
     * handed back from that codec, DecoderSelector is asked to reselect instead of reopening the
     * same one. The vorbis flag changes only on a fresh selection, and a failed selection notifies
     * the synchronizer.
     */
    private int createDecoder(String mime, boolean security) {
        currentOutputFormat = null;
        // Reuse the previous decoder when mime and security are unchanged
        if (mime.equals(currentMime) && (security == currentSecurity) && (currentDecoderName != null)) {
            if (decoderJustCreated) {
                decoder = DecoderSelector.reselectDecoder(currentDecoderName, mime, security, getType());
            } else {
                decoder = DecoderSelector.getSameDecoder(currentDecoderName);
            }
        }
        if (decoder == null) {
            currentDecoderName = null;
            vorbis = mime.contains("vorbis");
            decoder = DecoderSelector.getCodec(mime, security, getType());
        }
        if (decoder != null) {
            getCapabilities(decoder, mime);

            currentMime = mime;
            currentSecurity = security;
            currentDecoderName = decoder.getName();
            Log.i(TAG, StringBuilderUtil.newStringBuilder("Decoder created successfully with name: ")
                .append(currentDecoderName).append(" security: ").append(currentSecurity).append(" Mime: ")
                .append(currentMime).toString());
            return DECODER_OK;
        } else {
            synchronizer.dispatchError();
            return DECODER_ERROR;
        }
    }

    public void getCapabilities(MediaCodec decoder, String mime) { }

    /**
     * Clear samples always pass. A session whose keys are no longer loaded is dropped. A new key
     * id is looked up first in the current session, then through the controller. Switching
     * sessions or finding none sets drmReset, so resetDecoder reconsiders the codec with the
     * MediaCrypto from getMediaCrypto.
     */
    private boolean checkDrm(MediaSample sample) {
        // always return true if sample is clear
        if (!sample.isEncrypted()) {
            return true;
        }
        if (currentDrmSession != null && !currentDrmSession.isKeysLoaded()){
            currentKeyId = null;
            currentDrmSession = null;
        }
        byte[] keyId = sample.getKeyId();
        if (Arrays.equals(currentKeyId, keyId)) {
            return true;
        }
        if (currentDrmSession != null && currentDrmSession.hasKey(keyId)) {
            currentKeyId = keyId;
            return true;
        }
        DefaultMediaDrmSession session = drmController.findAlternativeSession(keyId, currentDrmSession);
        if (session != null) {
            currentDrmSession = session;
            currentKeyId = keyId;
            drmReset = true;
            return true;
        }
        currentDrmSession = null;
        currentKeyId = null;
        drmReset = true;
        return false;
    }

    public boolean isVorbis() {
        return vorbis;
    }

    /**
     * Queues initInfo as a codec-config input buffer. It returns true when there is nothing to
     * send or a flush is pending, and false when no input buffer is free, so the update is retried
     * on the next frame, or when the codec threw and was released. currentInitFormat changes only
     * after the data is queued.
     */
    private boolean updateDecoder(EncryptionInfo format) {
        if (initInfo == null || flushed) {
            return true;
        }

        try {
            int index = decoder.dequeueInputBuffer(0);
            if (index < 0) {
                return false;
            }
            ByteBuffer input;
            if (CodecCompat.useIndexedBuffers()) {
                input = decoder.getInputBuffer(index);
            } else {
                input = mInputBuffers[index];
            }
            ((Buffer) input).clear();
            input.put(initInfo.array(), initInfo.arrayOffset(), initInfo.remaining());
            decoder.queueInputBuffer(index, 0, initInfo.remaining(), 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
            initInfo = null;
            currentInitFormat = format;
            return true;

        } catch (Exception e) {
            releaseDecoder();
            return false;
        }
    }

    public abstract int checkDecoderCanBeKept(EncryptionInfo format);


    public MediaCrypto getMediaCrypto() {
        return currentDrmSession == null ? null : currentDrmSession.getMediaCrypto();
    }

    /**
     * Returns INIT, with the codec released, when start throws or when there is no codec.
     */
    public int startDecoder() {
        if (decoder != null) {
            try {
                decoder.start();
                mInputBuffers = decoder.getInputBuffers();
                mOutputBuffers = decoder.getOutputBuffers();
                mBufferInfo = new MediaCodec.BufferInfo();

                return DECODER_OK;
            } catch (Exception e) {
                releaseDecoder();
            }
        }
        return DECODER_INIT;
    }

    @NonNull
    public abstract DecoderType getType();

    /**
     * Configures with no output surface and the current session's MediaCrypto, which is null for
     * clear streams. cleanBuffers afterwards resets counters and clears flushed and drmReset.
     */
    public void decoderConfigure(EncryptionInfo format) {
        try {
            decoder.configure(format.toMediaFormat(), null, getMediaCrypto(), 0);
            currentInitFormat = format;
            cleanBuffers();
        } catch (Exception e) {
            releaseDecoder();
        }
    }

    /**
     * Because isAllDecoded queues end-of-stream, repeated calls here drive the drain until
     * STREAM_END.
     */
    public int checkStreamEnd() {
        return isAllDecoded() ? DECODER_STREAM_END : DECODER_REPEAT;
    }

    /**
     * A missing codec or a pending flush counts as drained. While inputs outnumber released
     * outputs, it queues end-of-stream once, without waiting, and reports not drained.
     */
    public boolean isAllDecoded() {
        if (decoder == null || flushed) {
            return true;
        }
        if (inputCounter > outputCounter) {
            if (!endOfStreamQueued) {
                setEndOfStream(0);
            }
            return false;
        }
        return decodedIsEmpty();
    }

    /**
     * When no input buffer is free, dequeueInputBuffer returns -1, nothing is queued and
     * endOfStreamQueued stays false, so isAllDecoded tries again on its next call. A throwing
     * dequeue releases the codec and leaves index at -1.
     */
    private void setEndOfStream(long timeoutUs) {
        if (flushed) {
            return;
        }
        int index = -1;
        try {
            index = decoder.dequeueInputBuffer(timeoutUs);
        } catch (Exception e) {
            releaseDecoder();
        }
        if (index != -1) {
            try {
                decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                endOfStreamQueued = true;
            } catch (Exception e) {
                releaseDecoder();
            }
        }
    }

    /**
     * Bookkeeping is cleared first and errors from release are ignored, so decoder ends up null
     * either way. The remembered name, mime and security survive for reuse.
     */
    public void releaseDecoder() {
        cleanBuffers();
        if (decoder != null) {
            try {
                decoder.release();
            } catch (Exception ignored) {
            }
            decoder = null;
        }
    }

    /**
     * Cleans up the pending head, records the sample time, then lets resetDecoder ready the codec.
     * Any non-OK answer is returned as it is, and a sample the codec could not take becomes REPEAT
     * so the caller retries it.
     */
    public int decodeSample(MediaSample sample) {
        decodedIsEmpty();

        currentTime = sample.getTime();
        currentDuration = sample.getDuration();

        int respReset = resetDecoder(sample);
        if (respReset != DECODER_OK) {
            return respReset;
        }

        int result = doInput(sample, 0);

        return result < 0 ? DECODER_REPEAT : DECODER_OK;
    }

    /**
     * Returns the input buffer index on success, or a negative value when flushed, when no buffer
     * is free or when the codec threw. Sample bytes are copied from the backing array at
     * arrayOffset for getSize bytes. Secure samples go through queueSecureInputBuffer with their
     * crypto info, and inputCounter rises only after a successful queue.
     */
    private int doInput(MediaSample sample, long timeoutUs) {
        if (flushed)
            return -1;

        int index;
        try {
            index = decoder.dequeueInputBuffer(timeoutUs);
        } catch (Exception e) {
            releaseDecoder();
            return -1;
        }
        if (index < 0) {
            // Marks this track's input on the synchronizer while the codec has no free input
            // buffer.
            synchronizerSetInput();
            return index;
        }

        ByteBuffer inputBuf;
        if (CodecCompat.useIndexedBuffers()) {
            inputBuf = decoder.getInputBuffer(index);
        } else {
            inputBuf = mInputBuffers[index];
        }
        ((Buffer) inputBuf).clear();

        inputBuf.put(sample.getBuffer().array(), sample.getBuffer().arrayOffset(), (int) sample.getSize());
        try {
            if (sample.isSecure()) {
                decoder.queueSecureInputBuffer(index, 0, sample.getCryptoInfo(), sample.getPresentationTime(), 0);
            } else {
                decoder.queueInputBuffer(index, 0 , (int) sample.getSize(), sample.getPresentationTime(), 0);
            }
            inputCounter++;
            lastInputSample = sample;

        } catch (Exception e) {
            releaseDecoder();
            return -1;
        }

        return index;
    }

    // Return true when video input flooded
    private boolean isInternalDecoderLatencyLimit() {
        if (isVideo() && internalDecoderLatency > INTERNAL_DECODER_LATENCY_LIMIT_MICROSEC) {
            if (inputCounter - outputCounter > INTERNAL_DECODER_FRAMES_LIMIT) {
                synchronizerSetInput();
                return true;
            }
        }
        return false;
    }

    // Tracks the internal decoder latency for video only
    private void setInternalDecoderLatency(long decodingTime, long thisInputTime) {
        if (isVideo()) {
            if (!decoded.isEmpty()) {
                this.internalDecoderLatency = decodingTime - decoded.get(0).time;
            } else {
                this.internalDecoderLatency += thisInputTime;
            }
        }
    }

    /**
     * Immutable triple of a buffer index, a time and a sync flag.
     */
    public static class RawInfo {
        public final int index;
        public final long time;
        public final boolean synchro;

        public RawInfo(int index, long time, boolean synchro) {
            this.index = index;
            this.time = time;
            this.synchro = synchro;
        }
    }

    /**
     * Copy of the BufferInfo fields at dequeue time; the copy is needed because mBufferInfo is
     * reused by every dequeueOutputBuffer call.
     */
    public static class DecodedInfo {
        public final int index;
        public final long time;
        public final int size;
        public final int offset;
        public final int flags;

        public DecodedInfo(int index, long time, int size, int offset, int flags) {
            this.index = index;
            this.time = time;
            this.size = size;
            this.offset = offset;
            this.flags = flags;
        }
    }

    /**
     * Releases the codec; a later decodeSample would create a new one.
     */
    public void destroy() {
        releaseDecoder();
    }
}
