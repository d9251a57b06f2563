/*
 * Defines the contract for intercepting WebView requests: shouldInterceptRequest returns a
 * Response2 to answer a request, or null to decline it. Request2 carries the URL, method and
 * headers. Response2 carries the MIME type, encoding, status, reason phrase, headers and body
 * stream. Both are plain holders whose fields are set only in their constructors.
 */
package com.valsafen.android.internal.util.webinterceptor;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.Map;

public interface WebInterceptor {

    /**
     * Null means the request was not handled, which lets WebInterceptorChain ask the next
     * interceptor.
     */
    @Nullable
    Response2 shouldInterceptRequest(Request2 request);

    class Request2 {

        private Uri url;
        private String method;
        private Map<String, String> requestHeaders;

        public Request2(Uri url, String method, Map<String, String> requestHeaders) {
            this.url = url;
            this.method = method;
            this.requestHeaders = requestHeaders;
        }

        public String getMethod() {
            return method;
        }

        public Map<String, String> getRequestHeaders() {
            return requestHeaders;
        }

        public Uri getUrl() {
            return url;
        }

    }

    class Response2 {

        private String mimeType;
        private String encoding;
        private int statusCode;
        private String reasonPhrase;
        private Map<String, String> responseHeaders;
        /**
         * The stream is stored as given, not copied, so a response that CorsWebInterceptor copies
         * shares the same body.
         */
        private final InputStream inputStream;

        public Response2(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream inputStream) {
            this.mimeType = mimeType;
            this.encoding = encoding;
            this.statusCode = statusCode;
            this.reasonPhrase = reasonPhrase;
            this.responseHeaders = responseHeaders;
            this.inputStream = inputStream;
        }

        public String getEncoding() {
            return encoding;
        }

        public InputStream getInputStream() {
            return inputStream;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getReasonPhrase() {
            return reasonPhrase;
        }

        public Map<String, String> getResponseHeaders() {
            return responseHeaders;
        }

        public int getStatusCode() {
            return statusCode;
        }

    }

}
