/*
 * Reads segment bytes from SegmentStorage rather than over a network. open turns the DataSpec URI
 * into a CacheReference and opens a stream from the storage chosen for that reference; read copies
 * from the stream and close releases it. open reports an unknown length, so callers keep reading
 * until read returns end of input.
 */
package com.valsafen.android.internal.playback2;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.valsafen.android.internal.playerutil.CacheReference;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.upstream.DataSource;
import com.valsafen.exoplayer2.upstream.DataSpec;
import com.valsafen.exoplayer2.util.Util;

import java.io.IOException;
import java.io.InputStream;

public class SegmentDataSource implements DataSource {

    private static final String TAG = "TheoDataSource";

    private @Nullable DataSpec currentDataSpec;
    private @Nullable InputStream currentInputStream;

    private SegmentDataSource() { }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        try {
            currentDataSpec = dataSpec;
            CacheReference ref = CacheReference.fromUri(dataSpec.uri);
            currentInputStream = SegmentStorage.getSegmentStorage(ref).openInputStream(ref);
            // C.LENGTH_UNSET because the length is not known up front; the DataSpec's position and
            // length are not read here.
            return C.LENGTH_UNSET;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Calling read before open or after close throws an IOException instead of returning end
        // of input.
        if (currentInputStream == null) {
            throw new IOException("Assertion failed: No InputStream to read from");
        } else if (readLength == 0) {
            return 0;
        } else {
            int bytesRead = currentInputStream.read(buffer, offset, readLength);
            // InputStream signals its end with -1, which is mapped to ExoPlayer's
            // C.RESULT_END_OF_INPUT.
            return bytesRead < 0 ? C.RESULT_END_OF_INPUT : bytesRead;
        }
    }

    @Nullable
    @Override
    public Uri getUri() {
        return currentDataSpec == null ? null : currentDataSpec.uri;
    }

    @Override
    public void close() {
        Util.closeQuietly(currentInputStream);
        // Cleared after closing so getUri returns null and read fails until the next open.
        currentDataSpec = null;
        currentInputStream = null;
    }

    public final static class Factory {
        public SegmentDataSource create() {
            return new SegmentDataSource();
        }
    }
}
