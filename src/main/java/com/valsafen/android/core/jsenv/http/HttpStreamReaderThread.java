/*
 * Copies a response body stream, on its own thread, into the buffer of a JsStreamSourceBridge, and
 * reports each chunk, end of stream or failure to that bridge and to the interceptors. The thread
 * starts at most once. start(bridge) starts it after installing the bridge and its buffer. abort()
 * starts it with no bridge, so run exits at its first check and the stream gets closed. Abort and
 * JS cancellation are volatile flags checked before and after each blocking read. Network
 * connect/disconnect calls bracket every run, and the stream is closed in finally.
 */
package com.valsafen.android.core.jsenv.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.core.jsenv.AppContextHelper;
import com.valsafen.android.core.jsenv.http.interceptor.HttpClientManager;
import com.valsafen.android.core.jsenv.http.interceptor.HttpInterceptor;
import com.valsafen.mediacodec.metrics.HespMetricsCollector;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class HttpStreamReaderThread extends Thread {

    public static final String TAG = "HttpStreamReader";
    private final InputStream stream;
    @Nullable
    private ByteBuffer sharedByteBuffer;
    @Nullable
    private JsStreamSourceBridge jsStreamSourceBridge;
    /**
     * Guarded by the synchronized start methods so that Thread.start is never called twice, which
     * would throw IllegalThreadStateException.
     */
    private boolean started = false;
    private final String url;
    private final String requestId;
    private volatile boolean aborted;
    private volatile boolean canceledFromJs;

    public HttpStreamReaderThread(String requestId, InputStream stream, String url) {
        super(TAG);
        this.stream = stream;
        this.url = url;
        this.requestId = requestId;
    }

    private void closeStreamQuietly() {
        try {
            stream.close();
            for (HttpInterceptor interceptor : HttpClientManager.instance().httpInterceptors()) {
                interceptor.onStreamClosed(requestId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starting here matters when no consumer ever attached: run then fails its first check and
     * closes the stream. If the thread is already running, the flag stops it at its next check.
     */
    public synchronized void abort() {
        this.aborted = true;
        start();
    }

    @Override
    public void run() {
        AppContextHelper.getSingleTon().getNetworkHelper().onConnect();
        try {
            // Starts at 0 so the loop is entered; a read returning -1 ends it.
            int bytesRead = 0;
            long timeBeforeReadMs = System.currentTimeMillis();
            while (bytesRead >= 0) {
                // A null bridge means the thread was started by abort() alone.
                if (this.aborted || canceledFromJs || jsStreamSourceBridge == null) {
                    throw new InterruptedException(this.aborted ? "aborted" : "cancelled");
                }
                // Reads into the buffer's backing array, so the buffer must be array-backed. Each
                // read overwrites the same region, so the bytes reported by one onBytes call are
                // replaced by the next read.
                bytesRead = stream.read(sharedByteBuffer.array(),
                        sharedByteBuffer.arrayOffset(),
                        sharedByteBuffer.limit());

                // Checked again because read may block for a long time; bytes that arrive after an
                // abort or cancel are dropped.
                if (this.aborted || canceledFromJs) {
                    throw new InterruptedException(this.aborted ? "aborted" : "cancelled");
                }

                // Interceptors also see 0-byte reads and the final -1.
                for (HttpInterceptor interceptor : HttpClientManager.instance().httpInterceptors()) {
                    interceptor.onStreamBytesRead(requestId, bytesRead, sharedByteBuffer);
                }

                if (bytesRead > 0) {
                    jsStreamSourceBridge.onBytes(bytesRead);
                    long postReadTimeMs = System.currentTimeMillis();
                    // Measures the time between successive non-empty reads, which includes the
                    // time the bridge spends in onBytes.
                    HespMetricsCollector.getCollector().updateReadTimeMs(postReadTimeMs - timeBeforeReadMs);
                    timeBeforeReadMs = postReadTimeMs;
                }
            }
            jsStreamSourceBridge.onClose();
        } catch (Exception e) {
            // EOFException counts as a normal end of stream, not an error.
            if (e instanceof EOFException) {
                if (jsStreamSourceBridge != null) {
                    jsStreamSourceBridge.onClose();
                }
            } else {
                // A JS cancel stays silent, so neither the interceptors nor the bridge hear of it.
                // An abort reaches the bridge with aborted = true and the message "aborted".
                if (!canceledFromJs) {
                    for (HttpInterceptor interceptor : HttpClientManager.instance().httpInterceptors()) {
                        interceptor.onStreamError(requestId, e);
                    }

                    if (jsStreamSourceBridge != null) {
                        jsStreamSourceBridge.onError(aborted, e.getMessage());
                    }
                }
            }
        } finally {
            AppContextHelper.getSingleTon().getNetworkHelper().onDisconnect();
            closeStreamQuietly();
        }
    }

    @Override
    public synchronized void start() {
        if (!started) {
            started = true;
            super.start();
        }
    }

    /**
     * abort() also starts the thread, so an aborted reader is already started: the bridge then
     * receives only this error and is never installed. A second call on a started reader is
     * ignored.
     */
    public synchronized void start(@NonNull JsStreamSourceBridge jsStreamSourceBridge) {
        if (this.aborted) {
            jsStreamSourceBridge.onError(true, "Fetch already aborted");
        }
        if (!started) {
            this.jsStreamSourceBridge = jsStreamSourceBridge;
            this.sharedByteBuffer = jsStreamSourceBridge.getBuffer();
            start();
        }
    }

    /**
     * Only sets the flag, so a read already blocked finishes before the loop notices it.
     */
    public void cancelFromJs() {
        this.canceledFromJs = true;
    }
}
