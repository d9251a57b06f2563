/*
 * Keeps media segment bytes in memory per storage instance and serves them either through
 * getInputStream or through a static web interceptor that answers matching request URLs. A static
 * map, locked on itself, links each segment id to its owning storage and its SegmentInfo, while
 * each instance keeps its own list of the infos it registered. A segment is registered with
 * addOnlineArrayBufferRef, filled by writing to and closing the stream from getOutputStream, then
 * read back. Each append notification counts down the segments not yet appended and drops those
 * that reach zero, and discarding, removing from track or destroy takes entries out of both the
 * list and the map.
 */
package com.valsafen.android.internal.exoplayer;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.internal.util.ArrayBufferRef;
import com.valsafen.android.internal.util.HttpStatus;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The OnlineSegmentStorage keeps track of segments that are still in use by the player, so bytes are kept in-memory
 * and the data is provided via the web interceptor so that it can be ingested locally.
 * Segments that are not appended are discarded from memory once their expiration counter reaches 0.
 *
 */
public class OnlineSegmentStorage extends SegmentStorage {

    /**
     * Number of onSegmentAppendToTrack calls an unappended segment survives: each new SegmentInfo
     * starts its counter here and is dropped on the call that brings it to 0.
     */
    private static final int MAXIMAL_APPEND_REQUESTS = 50;
    /**
     * Shared by every instance and by the static interceptor, so each access locks on the map
     * itself; registering an id again replaces the earlier pair.
     */
    private static final HashMap<String,Pair<OnlineSegmentStorage,SegmentInfo>> segmentIdToStorageSessionMap = new HashMap<>();

    /**
     * Infos registered through this instance, changed only by methods that hold the instance lock.
     */
    @NonNull
    private final List<SegmentInfo> sessionSegments = new ArrayList<>();

    public class SegmentInfo {

        @NonNull
        private final ArrayBufferRef arrayBufferRef;
        /**
         * Volatile because the interceptor reads it without the instance lock; it stays null until
         * a non-empty output stream is closed.
         */
        private volatile byte[] data = null;
        /** count down to be discarded if not in use **/
        private int expirationCounter;
        /**
         * Set by onSegmentAppendToTrack; once true, the segment is never counted down.
         */
        private boolean added;

	    public int getByteLength() {
		    // Before bytes are stored in memory, the length of the reference's file is used
		    // instead, cast to int.
		    return data == null ? (int) arrayBufferRef.getFile().length() : data.length;
	    }

        private SegmentInfo(@NonNull ArrayBufferRef arrayBufferRef) {
            this.arrayBufferRef = arrayBufferRef;
            this.expirationCounter = MAXIMAL_APPEND_REQUESTS;
            this.added = false;
        }
    }

    /**
     * Runs on every append notification; a segment registered and never appended has its counter
     * go 50, 49, … and is removed on the fiftieth notification.
     */
    private void checkExpiredSegments() {
        for (Iterator<SegmentInfo> it = sessionSegments.iterator(); it.hasNext(); ) {
            SegmentInfo info = it.next();
            if (!info.added) {
                // segment was not appended so wait for MAXIMAL_APPEND_REQUESTS before discarding it
                info.expirationCounter--;
                if (info.expirationCounter == 0) {
                    String id = info.arrayBufferRef.getId();
                    synchronized (segmentIdToStorageSessionMap) {
                        Pair<OnlineSegmentStorage, SegmentInfo> current = segmentIdToStorageSessionMap.get(id);
                        // Removes the map entry only if it still points at this info, so a newer
                        // registration under the same id stays reachable.
                        if (current != null && current.second == info) segmentIdToStorageSessionMap.remove(id);
                    }
                    // Removal through the iterator lets the list shrink while it is being walked.
                    it.remove();
                }
            }
        }
    }

    @Nullable
    private SegmentInfo findInfo(ArrayBufferRef arrayBufferRef) {
        return findInfoFromId(arrayBufferRef.getId());
    }

    @Nullable
    private SegmentInfo findInfoFromId(@NonNull String id) {
        // The lookup goes through the shared map, not this instance's list, so it returns the info
        // last registered for the id, whichever storage owns it.
        Pair<OnlineSegmentStorage, SegmentInfo> result;
        synchronized (segmentIdToStorageSessionMap) {
            result = segmentIdToStorageSessionMap.get(id);
        }
        if (result == null) return null;
        else return result.second;
    }

    @Nullable
    public static OnlineSegmentStorage getOnlineSegmentStorage(ArrayBufferRef arrayBufferRef) {
        Pair<OnlineSegmentStorage, SegmentInfo> result;
        synchronized (segmentIdToStorageSessionMap) {
            result = segmentIdToStorageSessionMap.get(arrayBufferRef.getId());
        }
        if (result == null) return null;
        else return result.first;
    }

    /** Register a new segment reference for this session **/
    public synchronized void addOnlineArrayBufferRef(ArrayBufferRef arrayBufferRef) {
        SegmentInfo info = new SegmentInfo(arrayBufferRef);
        synchronized (segmentIdToStorageSessionMap) {
            // A repeated id replaces the map entry, while the earlier info stays in its owner's
            // list until it expires or is discarded.
            segmentIdToStorageSessionMap.put(arrayBufferRef.getId(), new Pair<>(this, info));
        }
        sessionSegments.add(info);
    }

    /** clean up if the session is purged **/
    public synchronized void destroy() {
        // Walks a copy because onSegmentDiscarded removes from sessionSegments during the loop.
        for (SegmentInfo info: new ArrayList<>(sessionSegments)) {
            onSegmentDiscarded(info.arrayBufferRef);
        }
    }

    // -- Implementation methods of SegmentStorage

    @NonNull
    @Override
    public synchronized InputStream getInputStream(@NonNull ArrayBufferRef arrayBufferRef) throws IOException {
        SegmentInfo info = findInfo(arrayBufferRef);
        // Fails when the id is unknown or nothing has been written yet, and the IOException
        // reaches TheoDataSource.open.
        if (info == null || info.data == null)
            throw new IOException("No data found for given reference: " + arrayBufferRef.getId());
        return new ByteArrayInputStream(info.data);
    }

    @Override
    public synchronized OutputStream getOutputStream(ArrayBufferRef arrayBufferRef) {
        // open a ByteArrayOutputStream
        SegmentInfo info = findInfo(arrayBufferRef);
        // Unknown ids get no stream at all, so callers must handle null.
        if (info == null) return null;
        return new InMemorySegmentOutputStream(info);
    }

    @Override
    public int getSegmentLength(ArrayBufferRef arrayBufferRef) {
        SegmentInfo info = findInfo(arrayBufferRef);
        // Unknown ids report a length of 0.
        if (info == null ) return 0;
        else return info.getByteLength();
    }

    @Override
    public synchronized void onSegmentAppendToTrack(ArrayBufferRef arrayBufferRef) {
        SegmentInfo info = findInfo(arrayBufferRef);
        if (info != null) {
            // Marking before the expiry pass keeps the segment just appended from being counted
            // down.
            info.added = true;
        }
        checkExpiredSegments();
    }

    @Override
    public synchronized void onSegmentDiscarded(ArrayBufferRef arrayBufferRef) {
        String id = arrayBufferRef.getId();
        SegmentInfo info = findInfoFromId(id);
        // Unlike the expiry pass, this removes the map entry by id without checking which info it
        // points to.
        if (info != null) {
            sessionSegments.remove(info);
            synchronized (segmentIdToStorageSessionMap) {
                segmentIdToStorageSessionMap.remove(id);
            }
        }
    }

    /**
     * Removal from the track is handled exactly like a discard, so the bytes are released at once.
     */
    @Override
    public void onSegmentRemovedFromTrack(ArrayBufferRef arrayBufferRef) {
        // same as discarded at this point
        onSegmentDiscarded(arrayBufferRef);
    }

    /** Intercept the response and answer with the data from memory **/
    public static final WebInterceptor webInterceptor = new WebInterceptor() {
        @Override
        public @Nullable WebInterceptorResponse shouldInterceptRequest(WebInterceptorRequest webInterceptorRequest) {
            // Requests whose URL yields no segment id are not answered here; returning null lets
            // them proceed normally.
            String id = ArrayBufferRef.extractIdFromUri(webInterceptorRequest.getUrl());
            if (id == null) return null;
            Pair<OnlineSegmentStorage, SegmentInfo> mapVal;
            synchronized (segmentIdToStorageSessionMap) {
                mapVal = segmentIdToStorageSessionMap.get(id);
            }
            if (mapVal != null) {
                // The full URI must equal the registered one, not just its id.
                if (mapVal.second.arrayBufferRef.getUri().equals(webInterceptorRequest.getUrl())) {
                    byte[] data = mapVal.second.data;
                    int status;
                    String reason;
                    InputStream dataInputStream;
                    // A registered segment whose bytes are not written yet gets a 404 with an
                    // empty body.
                    if (data == null) {
                        HttpStatus statusObj = HttpStatus.NOT_FOUND;
                        status = statusObj.value();
                        reason = statusObj.getReasonPhrase();
                        dataInputStream = new ByteArrayInputStream(new byte[0]);
                    } else {
                        HttpStatus statusObj = HttpStatus.OK;
                        status = statusObj.value();
                        reason = statusObj.getReasonPhrase();
                        dataInputStream = new ByteArrayInputStream(data);
                    }
                    HashMap<String,String> headers = new HashMap<>();

                    // Answers as video/mp4 with no encoding and no extra headers.
                    return new WebInterceptorResponse("video/mp4", null, status, reason, headers, dataInputStream);
                }
            }
            return null;
        }
    };


    // -- InMemorySegmentOutputStream is used to store the segment bytes in-memory

    public class InMemorySegmentOutputStream extends ByteArrayOutputStream {

        /**
         * The info whose data field receives the bytes on close.
         */
        private SegmentInfo info;

        /** Store the written bytes in the segment info, if any **/
        @Override
        public void close() throws IOException {
            super.close();
            // An empty write leaves any earlier data in place.
            byte[] data = toByteArray();
            if (data != null && data.length != 0)
                info.data = data;
        }

        // -- constructor

        private InMemorySegmentOutputStream(SegmentInfo info) {
            this.info = info;
        }
    }

}
