/*
 * Runs one segment download on a background thread, streaming the body into the storage behind an
 * ArrayBufferRef. It then sends a JSON response to JavaScript on the main thread. Inside
 * fetchAndCache, any path that ends without the reference's JSON reports the segment to its
 * storage as discarded.
 */
package com.valsafen.android.internal.cache;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.SegmentStorage;
import com.valsafen.android.internal.util.ArrayBufferRef;
import com.valsafen.android.internal.util.StreamUtils;
import com.valsafen.android.internal.util.http.HTTPRequest;
import com.valsafen.android.internal.util.http.HTTPResponse;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An Android {@link AsyncTask} that fetches and caches a stream file in a background thread.
 */
@SuppressWarnings("ALL")
public class SegmentDownloadTask extends AsyncTask<Void, Void, HTTPResponse> {

    private final String jsonRequest;
    private int callbackId;
    private final JavaScriptCallbackHandler callbackHandler;
    private final ArrayBufferRef arrayBufferRef;

    public SegmentDownloadTask(String jsonRequest, int callbackId, ArrayBufferRef arrayBufferRef, JavaScriptCallbackHandler callbackHandler) {
        this.jsonRequest = jsonRequest;
        this.callbackId = callbackId;
        this.callbackHandler = callbackHandler;
        this.arrayBufferRef = arrayBufferRef;
    }

    @Override
    public HTTPResponse doInBackground(Void... params) {
        try {
            HTTPRequest request = HTTPRequest.parse(jsonRequest);
            return fetchAndCache(request);
        } catch (Exception exception) {
            // Failures in parsing or in fetchAndCache become a client-error response, so
            // JavaScript still gets an answer.
            return HTTPResponse.createClientError(exception.getMessage());
        }
    }

    @Override
    public void onPostExecute(HTTPResponse response) {
        callbackHandler.handle(callbackId, response.toJson());
    }

    /**
     * This runs on the success path and again in finally, so on success the stream and request are
     * closed twice.
     */
    private void closeRequest(HTTPRequest httpRequest, OutputStream outputStream) {
        StreamUtils.closeQuietly(outputStream);
        if (httpRequest != null) {
            httpRequest.close();
        }
    }

    @NonNull
    private HTTPResponse fetchAndCache(@NonNull HTTPRequest currentRequest) {
        String producerInfoStr = null;
        OutputStream outputStream = null;
        try {
            // Storage is prepared before the request is opened; if that fails, the segment is
            // discarded and a server error is returned without any network call.
            arrayBufferRef.getFile().getParentFile().mkdirs();
            SegmentStorage segmentStorage = SegmentStorage.getSegmentStorage(arrayBufferRef);
            outputStream = segmentStorage.getOutputStream(arrayBufferRef);
            outputStream.write(new byte[0]);
        } catch (Exception e) {
            if (outputStream != null) {
                StreamUtils.closeQuietly(outputStream);
            }
            SegmentStorage.getSegmentStorage(arrayBufferRef).onSegmentDiscarded(arrayBufferRef);
            return HTTPResponse.createServerError(e.toString());
        }
        try {
            currentRequest.open();
            currentRequest.receive(outputStream);
            // The stream is closed before the length is read, so buffered bytes are written out
            // before getSegmentLength measures the segment.
            closeRequest(currentRequest, outputStream);
            arrayBufferRef.setByteLength(SegmentStorage.getSegmentStorage(arrayBufferRef).getSegmentLength(arrayBufferRef));
            producerInfoStr = arrayBufferRef.toJson();
            return currentRequest.createResponse(producerInfoStr);
        } catch (IOException e) {
            return currentRequest.createResponse(null);
        } catch (Exception e) {
            return HTTPResponse.createServerError(e.toString());
        } finally {
            closeRequest(currentRequest, outputStream);
            // producerInfoStr is set only after the length and JSON are ready, so a later failure
            // in createResponse keeps the segment.
            if (producerInfoStr == null) {
                SegmentStorage.getSegmentStorage(arrayBufferRef).onSegmentDiscarded(arrayBufferRef);
            }
        }
    }
}
