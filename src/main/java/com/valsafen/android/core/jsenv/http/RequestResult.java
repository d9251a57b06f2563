/*
 * Holds the outcome of one request attempt: status, final URL, flattened headers, any exception,
 * and a body reader thread that has not yet been started. It builds results directly from base64
 * data: URLs. For network responses it converts a URLConnection's headers and body stream,
 * decoding gzip or deflate according to the Content-Encoding header.
 */
package com.valsafen.android.core.jsenv.http;

import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class RequestResult {
    private static final String TAG = "HttpRequestResult";
    /**
     * Only base64 data URLs match. Group 1 is the text after the last slash before ";base64,", so
     * "data:image/png;base64,AAA" yields "png".
     */
    private static final String DATA_URL_PATTERN = "^data:.+/(.+);base64,(.*)$";
    private static final Pattern COMPILED_DATA_URL_PATTERN = Pattern.compile(DATA_URL_PATTERN);
    private final static int BUFFER_SIZE = 64 * 1024;
    private final static String HTTP_200_OK = "OK";

    public int statusCode;
    public String statusText;
    public Exception error;
    public String url;
    public String[] headers;
    public volatile HttpStreamReaderThread bodyStreamReaderThread;
    public final String requestId;

    public RequestResult(String requestId) {
        this.requestId = requestId;
    }

    public static RequestResult fromDataURL(String url, String requestId) {
        final RequestResult result = new RequestResult(requestId);
        result.url = url;
        // Set before parsing, so a failed parse still reports 200, with error set and no headers
        // or body.
        result.statusCode = HttpURLConnection.HTTP_OK;
        result.statusText = HTTP_200_OK;
        InputStream body;
        final Matcher dataUrlMatcher = COMPILED_DATA_URL_PATTERN.matcher(url);
        try {
            if (dataUrlMatcher.matches()) {
                final MatchResult matchResult = dataUrlMatcher.toMatchResult();
                String mimeType = matchResult.group(1);
                String bodyString = matchResult.group(2);
                // Base64.decode throws IllegalArgumentException on malformed input, which the
                // catch below stores as the error.
                body = new ByteArrayInputStream(Base64.decode(bodyString, Base64.DEFAULT));
                result.headers = new String[] {"Content-Type", mimeType};
                // Left unstarted; the body flows only once a bridge starts the reader.
                result.bodyStreamReaderThread = new HttpStreamReaderThread(requestId, body, url);
            } else {
                result.error = new Exception("Failed to parse data url.");
            }
        } catch (IllegalStateException | IndexOutOfBoundsException | IllegalArgumentException e) {
            result.error = e;
        }
        return result;
    }

    public HttpStreamReaderThread createResponseStream(URLConnection connection) throws IOException {
        InputStream inputStream = null;
        // getErrorStream returns the body of an error-status response and null otherwise, so
        // successful responses fall back to getInputStream.
        if (connection instanceof HttpURLConnection) {
            inputStream = ((HttpURLConnection) connection).getErrorStream();
        }
        if (inputStream == null) {
            inputStream = connection.getInputStream();
        }

        if (inputStream != null) {
            // Buffering supplies the mark/reset support that the encoding detection below relies
            // on.
            inputStream = new BufferedInputStream(inputStream, BUFFER_SIZE);

            String contentEncoding = connection.getHeaderField("Content-Encoding");
            if (contentEncoding == null) {
                contentEncoding = "";
            } else {
                contentEncoding = contentEncoding.toLowerCase(Locale.ROOT);
            }

            try {
                // GZIPInputStream reads its header in the constructor. If that fails, inputStream
                // is still the buffered stream, and reset delivers the raw bytes undecoded.
                inputStream.mark(BUFFER_SIZE);
                if (contentEncoding.contains("gzip")) {
                    inputStream = new GZIPInputStream(inputStream);
                } else if (contentEncoding.contains("deflate")) {
                    // A zlib-wrapped deflate stream starts with two bytes whose 16-bit value is a
                    // multiple of 31: 0x78 0x9C gives 30876 = 31 × 996, so nowrap is false. Any
                    // other value, including -257 from two reads at end of stream, selects raw
                    // deflate.
                    int marker = (inputStream.read() << 8) + inputStream.read();//Reading first 2 bytes
                    inputStream.reset();
                    inputStream = new InflaterInputStream(inputStream, new Inflater(marker % 31 != 0));
                }
            } catch (Exception e) {
                try {
                    inputStream.reset();
                } catch (Exception e2) {

                }
            }
        }
		if (inputStream == null) {
			return null;
		}
        return new HttpStreamReaderThread(requestId, inputStream, url);
    }

    /**
     * Joins the values of each header with commas. Entries with a null name, such as the status
     * line, are skipped, but the array is sized for every entry, so each skipped entry leaves two
     * null slots at the end.
     */
    public String[] getHeaders(URLConnection connection) {
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        if (headerFields == null) {
            return new String[0];
        }
        String[] headers = new String[2 * headerFields.size()];
        int i = 0;
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            String headerName = entry.getKey();
            List<String> headerValues = entry.getValue();
            if (headerName != null && headerValues != null) {
                headers[i++] = headerName;
                headers[i++] = TextUtils.join(",", headerValues);
            }
        }
        return headers;
    }
}
