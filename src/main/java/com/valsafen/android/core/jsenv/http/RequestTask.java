/*
 * Performs one HTTP(S) attempt: it configures the method, timeouts, headers and content type from
 * RequestOptions, writes any body, then collects the status, headers and an unstarted body reader
 * into a RequestResult. run never throws; failures are stored in the result's error field. Abort
 * is checked at three points before the response is read, and a listener on the shared
 * AbortController aborts the body reader once it exists.
 */
package com.valsafen.android.core.jsenv.http;

import androidx.annotation.NonNull;

import com.valsafen.android.core.jsenv.AbortController;
import com.valsafen.android.core.jsenv.AbortListener;
import com.valsafen.android.internal.builders.StringBuilderUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Locale;

class RequestTask {
    private static final String TAG = "HTTP_RequestTask";
    /**
     * Android's default charset is UTF-8; it encodes bodyString and is named in the default
     * Content-Type.
     */
    private static final Charset CHARSET = Charset.defaultCharset();
    private final RequestOptions options;
    private final String requestId;
    private final AbortController abortController;

    public RequestTask(RequestOptions options, String requestId, AbortController abortController) {
        this.options = options;
        this.requestId = requestId;
        this.abortController = abortController;
    }

    /**
     * abort() also starts the reader thread, so a body nobody consumed still gets its stream
     * closed.
     */
    private void abortBodyStreamReaderThread(@NonNull final RequestResult result) {
        try {
            if (result.bodyStreamReaderThread != null) {
                result.bodyStreamReaderThread.abort();
            }
        } catch (Exception e) {
        }
    }

    public static void assertCorrectContentTypeHeader(String contentType) {
        if (contentType != null) {
            // "text/plain; charset=utf-8" and "text/plain;charset=\"UTF-8\"" pass after
            // lowercasing. "text/plain; charset=iso-8859-1" throws, and a type with no charset
            // passes.
            if (contentType.toLowerCase(Locale.ROOT).contains("charset=") && !contentType.toLowerCase(Locale.ROOT).matches(".*charset=[\"]?utf-8[\"]?([,;]|$).*")) {
                throw new IllegalArgumentException("Invalid Content-Type header given, charset needs to be omitted or equal utf-8");
            }
        }
    }

    /**
     * Runs after the caller's headers are set, so setRequestProperty here replaces them: a byte
     * body always ends up as application/octet-stream. A string body gets a default only when the
     * caller gave no Content-Type. Otherwise the caller's value must name utf-8 or no charset,
     * else the IllegalArgumentException lands in result.error.
     */
    private void handleContentTypeHeader(URLConnection connection, boolean hasBody, int contentTypeHeaderLocation) {
        if (hasBody) {
            if (options.bodyString != null) {
                if (contentTypeHeaderLocation == -1) {
                    connection.setRequestProperty("Content-Type", StringBuilderUtil.newStringBuilder("text/plain;charset=").append(CHARSET.name()).toString());
                } else {
                    assertCorrectContentTypeHeader(options.headerNamesAndValues[contentTypeHeaderLocation + 1]);
                }
            } else {
                connection.setRequestProperty("Content-Type", "application/octet-stream");
            }
        }
    }

    public RequestResult run() {
        final RequestResult result = new RequestResult(requestId);
        // The listener holds result, so an abort reaches the reader thread assigned to it later in
        // this method.
        abortController.addAbortListener(new AbortListener() {
            @Override
            public void onAbort() {
                abortBodyStreamReaderThread(result);
            }
        });

        URLConnection connection = null;
        boolean connected = false;
        try {
            // Abort is checked before opening, after opening and after sending. An abort during a
            // blocking connect or write is noticed only when that step returns.
            if (abortController.isAborted()) {
                throw new IllegalStateException("aborted");
            }

            URL url = new URL(options.url);
            String protocol = url.getProtocol();

            if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
                throw new IllegalArgumentException("Unsupported protocol [" + protocol + "], Only Http(s) is supported.");
            }

            connection = url.openConnection();

            if (abortController.isAborted()) {
                throw new IllegalStateException("aborted");
            }

            // HttpsURLConnection extends HttpURLConnection, so https requests also get the method.
            // An unknown method throws ProtocolException into result.error.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).setRequestMethod(options.method);
            }

            connection.setConnectTimeout(options.connectTimeout);
            connection.setReadTimeout(options.readTimeout);

            if (options.omitCookies) {
                connection.setRequestProperty("Cookie", "");
            }

            int contentTypeHeaderLocation = -1;

            // Later duplicates replace earlier values, and the last Content-Type position is the
            // one validated.
            for (int i = 0; i < options.headerNamesAndValues.length - 1; i += 2) {
                String headerName = options.headerNamesAndValues[i];
                connection.setRequestProperty(headerName, options.headerNamesAndValues[i + 1]);
                if ("content-type".equalsIgnoreCase(headerName)) {
                    contentTypeHeaderLocation = i;
                }
            }

            // An empty buffer or empty string counts as no body, so connect() is used and no
            // Content-Type is added.
            boolean hasBody = (options.bodyByteBuffer != null && options.bodyByteBuffer.limit() > 0) ||
                    (options.bodyString != null && options.bodyString.length() > 0);

            handleContentTypeHeader(connection, hasBody, contentTypeHeaderLocation);
            if (hasBody) {
                connection.setDoOutput(true);

                byte[] bytes = null;

                if (options.bodyByteBuffer != null) {
                    // Copies limit bytes starting at the current position, which assumes position
                    // 0; the redirect loop rewinds before each attempt.
                    bytes = new byte[options.bodyByteBuffer.limit()];
                    options.bodyByteBuffer.get(bytes);
                } else if (options.bodyString != null) {
                    bytes = options.bodyString.getBytes(CHARSET);
                }
                // getOutputStream connects implicitly, which is why connect() is needed only in
                // the no-body branch.
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            } else {
                connection.connect();
            }
            // Tells the error path that a response stream may be open and need closing.
            connected = true;

            if (abortController.isAborted()) {
                throw new IllegalStateException("aborted");
            }

            result.headers = result.getHeaders(connection);
            result.url = connection.getURL().toString();
            // If this throws, statusCode stays 0 and the catch below closes any stream it left
            // open.
            result.bodyStreamReaderThread = result.createResponseStream(connection);
            if (connection instanceof HttpURLConnection) {
                result.statusCode = ((HttpURLConnection) connection).getResponseCode();
                result.statusText = ((HttpURLConnection) connection).getResponseMessage();
            }
        } catch (Exception e) {
            result.error = e;
            // Closes the stream here only when no reader thread owns it. Once a reader exists,
            // that thread closes the stream when it runs or is aborted.
            if (result.bodyStreamReaderThread == null && connected) {
                try {
                    InputStream inputStream = null;
                    if (connection instanceof HttpURLConnection) {
                        inputStream = ((HttpURLConnection) connection).getErrorStream();
                    }
                    if (inputStream == null) {
                        inputStream = connection.getInputStream();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e2) {
                }
            }
        }
        return result;
    }
}
