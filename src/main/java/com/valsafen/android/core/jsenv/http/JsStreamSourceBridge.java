/*
 * Receiver that HttpStreamReaderThread fills through its buffer and notifies of chunks, end and
 * errors.
 */
package com.valsafen.android.core.jsenv.http;

import java.nio.ByteBuffer;

public interface JsStreamSourceBridge {

    ByteBuffer getBuffer();

    void onBytes(int bytesRead);

    void onClose();

    void onError(boolean aborted, String message);
}
