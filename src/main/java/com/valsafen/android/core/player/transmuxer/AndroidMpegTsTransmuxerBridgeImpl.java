/*
 * Converts queued MPEG-TS or raw audio buffers to fragmented MP4 on one background worker thread
 * and passes each result to the callback. transmux appends a request, starts the worker if there
 * is none and wakes it. The worker sleeps on locker while the queue is empty, then converts the
 * head request, removes it and reports it, so results come in arrival order. destroy stops the
 * worker by clearing active and the thread reference, while reset only drops pending requests.
 */
package com.valsafen.android.core.player.transmuxer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.internal.theomux.Input;
import com.valsafen.android.internal.theomux.InputMetadata;
import com.valsafen.android.internal.theomux.Output;
import com.valsafen.android.internal.theomux.Transmuxer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AndroidMpegTsTransmuxerBridgeImpl implements AndroidMpegTsTransmuxerBridgeInterface {

    private static final boolean SYNCHRONOUS = false;

    /**
     * A worker loop keeps running only while this still points at that worker, so a destroyed
     * worker exits even if a new one has since been started.
     */
    private volatile Thread transmuxerThread = null;
    /**
     * FIFO queue guarded by this object's monitor; locker is used only for wait and notify.
     */
    private final List<TransmuxerRequest> requests = new ArrayList<>();
    private boolean active = false;

    private final Object locker = new Object();

    private final AndroidMpegTsTransmuxerBridgeCallback callback;

    public AndroidMpegTsTransmuxerBridgeImpl(AndroidMpegTsTransmuxerBridgeCallback callback) {
        this.callback = callback;
    }

    private void doTransmuxing() {
        final TransmuxerRequest transmuxerRequest = getRequest();
        if (transmuxerRequest != null) {
            final Output rawOutput;
            if (transmuxerRequest.api) {
                rawOutput = Transmuxer.instance().mpegtsToFmp4(new Input(
                        transmuxerRequest.data,
                        transmuxerRequest.metadata));
            } else {
                rawOutput = Transmuxer.instance().rawAudioToFmp4(new Input(
                        transmuxerRequest.data,
                        transmuxerRequest.metadata));
            }
            // The request stays at the head of the queue during conversion and is removed only
            // afterwards. If reset or destroy cleared it meanwhile, this removal finds nothing and
            // the result is still delivered.
            removeRequest(transmuxerRequest);
            if (callback != null) {
                callback.onTransmuxed(AndroidMpegTsTransmuxerBridgeOutput.fromRaw(rawOutput));
            }
        }
    }

    private void doWaiting() {
        synchronized (locker) {
            // The check runs under locker, and transmux queues before it notifies. So a request
            // added before this check is seen here, and one added after it is signalled only once
            // wait has released locker.
            if (!hasRequests()) {
                try {
                    // An interrupt or spurious wakeup just returns to the loop, and doTransmuxing
                    // does nothing on an empty queue.
                    locker.wait();
                } catch (Exception ignore) {}
            }
        }
    }

    private void mayBeInit() {
        if (transmuxerThread == null) {
            active = true;
            transmuxerThread = new Thread() {
                @Override
                public void run() {
                    while (active && transmuxerThread == this) {
                        doWaiting();
                        if (active && transmuxerThread == this) {
                            doTransmuxing();
                        }
                    }
                }
            };
            transmuxerThread.start();
        }
    }

    private void wakeup() {
        synchronized (locker) {
            locker.notify();
        }
    }

    @Override
    public void destroy() {
        this.clearRequests();
        active = false;
        wakeup();
        transmuxerThread = null;
    }

    @Override
    public void transmux(boolean api, @NonNull ByteBuffer buffer, @Nullable AndroidMpegTsTransmuxerBridgeInputMetadata jsvalue) {
        // Metadata is converted into a new raw object before queueing, so later edits to jsvalue
        // do not reach this request. The buffer itself is queued by reference.
        addRequest(api, buffer, jsvalue == null ? null : jsvalue.toRaw());
        mayBeInit();
        wakeup();
    }


    private synchronized void addRequest(boolean api, @NonNull ByteBuffer buffer, @Nullable InputMetadata metadata) {
        requests.add(new TransmuxerRequest(api, buffer, metadata));
    }

    private synchronized void clearRequests() {
        requests.clear();
    }

    private synchronized TransmuxerRequest getRequest() {
        return requests.isEmpty() ? null : requests.get(0);
    }

    private synchronized boolean hasRequests() {
        return !requests.isEmpty();
    }

    private synchronized void removeRequest(TransmuxerRequest r) {
        requests.remove(r);
    }


    @Override
    public void reset() {
        this.clearRequests();
    }


    public static class TransmuxerRequest {

        @NonNull
        private final ByteBuffer data;
        @Nullable
        private final InputMetadata metadata;
        private final boolean api;

        public TransmuxerRequest(boolean api, @NonNull ByteBuffer data, @Nullable InputMetadata metadata) {
            this.data = data;
            this.metadata = metadata;
            this.api = api;
        }
    }
}
