/*
 * Reads segment bytes for ExoPlayer by turning each DataSpec URI into an ArrayBufferRef, choosing
 * the in-memory or cached SegmentStorage for it, and streaming from that storage's input stream.
 * open must come before read, and close drops the stream so getUri returns null again.
 */
package com.valsafen.android.internal.exoplayer;

import android.net.Uri;

import com.valsafen.android.internal.util.ArrayBufferRef;
import com.valsafen.exoplayer2.upstream.DataSource;
import com.valsafen.exoplayer2.upstream.DataSpec;
import com.valsafen.exoplayer2.util.Util;

import java.io.IOException;
import java.io.InputStream;

public class TheoDataSource implements DataSource {
    private static final String TAG = TheoDataSource.class.getSimpleName();

    private DataSpec currentDataSpec;
    private InputStream currentInputStream;

    @Override
    public void close() {
        Util.closeQuietly(currentInputStream);

        currentDataSpec = null;
        currentInputStream = null;
    }

    @Override
    public Uri getUri() {
        return currentDataSpec == null ? null : currentDataSpec.uri;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        try {
            currentDataSpec = dataSpec;

            ArrayBufferRef arrayBufferRef = ArrayBufferRef.fromUri(dataSpec.uri);

            SegmentStorage storage = SegmentStorage.getSegmentStorage(arrayBufferRef);
            // Throws when the storage holds no data for the reference, leaving currentDataSpec
            // set.
            currentInputStream = storage.getInputStream(arrayBufferRef);

            // -1 reports an unknown length, so the reader continues until read returns -1.
            return -1L; // length unknown
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public int read(byte[] output, int offset, int length) throws IOException {
        if (currentInputStream == null) {throw new IOException("Assertion failed: No InputStream to read from");}
        if (length == 0) {return 0;}

        int readlen = currentInputStream.read(output, offset, length);

        // Any negative count from the stream is reported as -1, the end-of-input value.
        return readlen >= 0 ? readlen : -1;
    }

    private TheoDataSource() {

    }

    public static final class Factory {
        public TheoDataSource createDataSource() {
            return new TheoDataSource();
        }
    }
}
