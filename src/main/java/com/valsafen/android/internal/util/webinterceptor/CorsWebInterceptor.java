/*
 * Handles cross-origin requests from the IMA iframe origin. A preflight OPTIONS request is
 * answered locally with headers that allow the requesting origin, GET and POST, credentials and
 * any requested headers, and the browser may cache that answer for 600 seconds. A GET request is
 * fetched through HttpRequestProxy and returned with the origin and credentials allowed. Requests
 * from other origins, and requests with other methods, are declined with null.
 */
package com.valsafen.android.internal.util.webinterceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.internal.playerutil.HttpStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class CorsWebInterceptor implements WebInterceptor {

    private static final String IMA_IFRAME_URL = "http://imasdk.googleapis.com";
    /**
     * SimpleDateFormat is not thread-safe, so every use locks on it. "HH" prints hours 0 to 23.
     */
    private static final SimpleDateFormat FORMATTER = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss", Locale.US);

    static {
        // HTTP dates are given in GMT. The zone is set once, when the class loads.
        FORMATTER.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    private Response2 proxyRequest(Request2 request) {
        Response2 response = HttpRequestProxy.proxy(request);
        return response != null ? addCorsHeaders(response, request) : null;
    }

    @NonNull
    private Response2 optionsResponse(Request2 request) {
        String date;
        final Date now = new Date();
        synchronized (FORMATTER) {
            date = FORMATTER.format(now);
        }

        return new Response2("text/plain", "UTF-8", HttpStatus.OK.value(), HttpStatus.OK.getReasonPhrase(), new HashMap<String, String>() {{
            put("Connection", "close");
            put("Content-Type", "text/plain");
            // The format pattern prints no zone, so " GMT" is appended to finish the HTTP date.
            put("Date", date + " GMT");
            // Echoes the request's own Origin rather than "*", because responses that allow
            // credentials may not use the wildcard.
            put("Access-Control-Allow-Origin", request.getRequestHeaders().get("Origin"));
            put("Access-Control-Allow-Methods", "GET,POST");
            put("Access-Control-Max-Age", "600");
            put("Access-Control-Allow-Credentials", "true");
            if (request.getRequestHeaders().get("Access-Control-Request-Headers") != null) {
                put("Access-Control-Allow-Headers", request.getRequestHeaders().get("Access-Control-Request-Headers"));
            }
        }}, null);
    }

    @Nullable
    @Override
    public Response2 shouldInterceptRequest(Request2 request) {
        // Intercept only requests coming from the IMA iframe origin
        String origin = request.getRequestHeaders().get("Origin");
        // A request without an Origin header is never intercepted.
        if (origin == null || !isImaIframeOrigin(origin)) {
            return null;
        }

        // The method is upper-cased first, so "get" is also proxied.
        switch (request.getMethod().toUpperCase()) {
            case "OPTIONS":
                return optionsResponse(request);
            case "GET":
                return proxyRequest(request);
            default:
                return null;
        }
    }

    private static boolean isImaIframeOrigin(String origin) {
        String lowerCaseOrigin = origin.toLowerCase(Locale.US);
        if (!lowerCaseOrigin.startsWith(IMA_IFRAME_URL)) {
            return false;
        }
        String rest = lowerCaseOrigin.substring(IMA_IFRAME_URL.length());
        return rest.isEmpty() || rest.equals("/") || rest.matches(":\\d+/?");
    }

    /**
     * Builds a new response with the same status, body stream and headers, plus the two CORS
     * headers. These replace any upstream headers of the same name.
     */
    private Response2 addCorsHeaders(Response2 response, Request2 request) {
        return new Response2(
                response.getMimeType(),
                response.getEncoding(),
                response.getStatusCode(),
                response.getReasonPhrase(),
                new HashMap<String, String>() {{
                    putAll(response.getResponseHeaders());
                    put("Access-Control-Allow-Origin", request.getRequestHeaders().get("Origin"));
                    put("Access-Control-Allow-Credentials", "true");
                }},
                response.getInputStream());
    }

}
