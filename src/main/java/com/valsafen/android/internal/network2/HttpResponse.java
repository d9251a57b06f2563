/*
 * Value object for an HTTP result, turned into JSON by ValsaFenSerializer. It is built either from
 * a completed HttpRequest or by the two error factories. Those factories leave url, request,
 * headers and body null and put the message into statusText, with status 400 for client errors and
 * 500 for server errors.
 */
package com.valsafen.android.internal.network2;

import com.valsafen.android.internal.strings2.StringConcat;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

import java.util.Map;

public class HttpResponse {
    private static String DEFAULT_ERROR_MESSAGE = "An unexpected error occured in the Android SDK";
    private String body;
    private Map<String, String> headers;
    /**
     * The transient modifier keeps the request object out of toJson output for any serializer that
     * honors it, as Gson does by default.
     */
    private transient HttpRequest request;
    private int status;
    private String statusText;
    private String url;

    public static HttpResponse createClientError(String message) {
        // A null message falls back to DEFAULT_ERROR_MESSAGE, so statusText is never just the
        // prefix.
        String statusText = StringConcat.concat("THEO client error - ", message == null ? DEFAULT_ERROR_MESSAGE : message);
        return new HttpResponse(null, null, null, 400, statusText, null);
    }

    public static HttpResponse createServerError(String message) {
        String statusText = StringConcat.concat("THEO server error - ", message == null ? DEFAULT_ERROR_MESSAGE : message);
        return new HttpResponse(null, null, null, 500, statusText, null);
    }

    public HttpResponse(String url, HttpRequest request, Map<String, String> headers, int status, String body) {
        // Responses built from a request get an empty statusText; the connection's response
        // message is not copied here.
        this(url, request, headers, status, "", body);
    }

    private HttpResponse(String url, HttpRequest request, Map<String, String> headers, int status, String statusText, String body) {
        this.url = url;
        this.request = request;
        this.headers = headers;
        this.status = status;
        this.statusText = statusText;
        this.body = body;
    }

    public String getBody() {
        return this.body;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public HttpRequest getRequest() {
        return this.request;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatusText() {
        return this.statusText;
    }

    public String getUrl() {
        return this.url;
    }

    public String toJson() {
        return ValsaFenSerializer.toJson(this);
    }
}
