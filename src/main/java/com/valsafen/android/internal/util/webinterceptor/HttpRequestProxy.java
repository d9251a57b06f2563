/*
 * Performs a request with HttpURLConnection for a WebView interceptor and turns the reply into a
 * Response2. The connection copies the request's method and headers, and its Cookie header is set
 * from the WebView CookieManager for that URL. Then the status, reason phrase, content type,
 * encoding, headers and a buffered body stream are read. Failures are logged and give null, which
 * interceptors pass on as "not handled".
 */
package com.valsafen.android.internal.util.webinterceptor;

import android.util.Log;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.playerutil.HttpStatus;
import com.valsafen.android.internal.playerutil.StringUtils;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor.Request2;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor.Response2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HttpRequestProxy {

    private static final String TAG = "HttpRequestProxy";

    private static Response2 toResponse(HttpURLConnection connection) throws IOException {
        try {
            // When the server sends no reason phrase, the phrase is taken from HttpStatus for the
            // response code.
            String reasonPhrase = connection.getResponseMessage();
            if (reasonPhrase == null || reasonPhrase.trim().isEmpty()) {
                reasonPhrase = HttpStatus.valueOf(connection.getResponseCode()).getReasonPhrase();
            }
            return new Response2(
                    connection.getContentType(),
                    connection.getContentEncoding(),
                    connection.getResponseCode(),
                    reasonPhrase,
                    toHeaderMap(connection.getHeaderFields()),
                    new BufferedInputStream(connection.getInputStream())
            );
        } catch (IOException e) {
            // HttpURLConnection.getInputStream throws for error statuses such as 404, so those
            // replies also end here. The connection is disconnected, and proxy logs the error and
            // returns null.
            connection.disconnect();
            throw e;
        } catch (RuntimeException e) {
            // Runtime failures while reading the reply are logged and turned into null.
            Log.e(TAG, StringBuilderUtil.newStringBuilder("Error during connection: ").append(connection.getURL()).toString());
            e.printStackTrace();
            return null;
        }
    }

    public static Response2 proxy(Request2 request) {
        try {
            return toResponse(openConnection2(request));
        } catch (IOException e) {
            Log.e(TAG, StringBuilderUtil.newStringBuilder("Unable to proxy request: ").append(request.getUrl()).toString());
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    private static HttpURLConnection openConnection2(Request2 request) throws IOException {
        try {
            URL url = new URL(request.getUrl().toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(request.getMethod());
            // Every request header is added first. Cookie is then set, which replaces any Cookie
            // the request carried with the CookieManager value for the same URL.
            for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(request.getUrl().toString()));
            return connection;
        } catch (Exception e) {
            Log.e(TAG, StringBuilderUtil.newStringBuilder("Unable to create proxy request: ").append(request.getUrl()).toString());
            e.printStackTrace();
            throw new IOException(e);
        }
    }

    /**
     * Joins repeated header values with commas, so two values "a=1" and "b=2" become "a=1,b=2".
     * The status line, which HttpURLConnection reports under a null key, is kept as well.
     */
    @NonNull
    private static Map<String, String> toHeaderMap(Map<String, List<String>> headers) {
        Map<String, String> headerMap = new HashMap<>();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            headerMap.put(header.getKey(), StringUtils.join(header.getValue(), ","));
        }

        return headerMap;
    }

}
