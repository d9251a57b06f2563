package com.valsafen.android.internal.exoplayer;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.cache.CachedSegmentStorage;
import com.valsafen.android.internal.util.ArrayBufferRef;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SegmentStorage is used to store data (ByteBuffer/InputStream) of media segments
 */
public abstract class SegmentStorage {
    private static final String TAG = OnlineSegmentStorage.class.getSimpleName();

    /**
     * retrieve the SegmentStorage for given array buffer, being
     * either an OnlineSegmentStorage or the CachedSegmentStorage
     *
     * @param arrayBufferRef containing parsed components, so no need for Uri
     * @return the SegmentStorage
     */
    public static synchronized SegmentStorage getSegmentStorage(ArrayBufferRef arrayBufferRef) {
	    // A segment id registered with an online storage goes there; every other id goes to the
	    // shared cached storage. The lock here is on the SegmentStorage class, not on the storage
	    // instances.
	    SegmentStorage onlineSegmentStorage = OnlineSegmentStorage.getOnlineSegmentStorage(arrayBufferRef);
	    return onlineSegmentStorage == null ? CachedSegmentStorage.getCachedSegmentStorage() : onlineSegmentStorage;
    }

    @NonNull
    abstract public InputStream getInputStream(@NonNull ArrayBufferRef arrayBufferRef) throws IOException;

    /**
     * May return null for an unknown reference, as OnlineSegmentStorage does.
     */
    abstract public OutputStream getOutputStream(ArrayBufferRef arrayBufferRef) throws IOException;

    abstract public int getSegmentLength(ArrayBufferRef arrayBufferRef);

    abstract public void onSegmentAppendToTrack(ArrayBufferRef arrayBufferRef);

    abstract public void onSegmentRemovedFromTrack(ArrayBufferRef arrayBufferRef);

    abstract public void onSegmentDiscarded(ArrayBufferRef arrayBufferRef);
}
