/*
 * Dispatches requests in two ways. A data: URL is decoded on the calling thread and reported at
 * once. Any other URL runs on a thread-pool worker: each registered interceptor sees the request,
 * the request runs and follows up to two 307 redirects, the interceptors see the result, and then
 * the callback receives it. The returned AbortController is passed to every RequestTask created
 * for the request, so aborting it affects whichever attempt is running.
 */
package com.valsafen.android.core.jsenv.http;

import com.valsafen.android.core.jsenv.AbortController;
import com.valsafen.android.core.jsenv.http.interceptor.HttpClientManager;
import com.valsafen.android.core.jsenv.http.interceptor.HttpInterceptor;

public class HttpClientBridge {
    private static final String TAG = "Http";
    private static final int MAX_NUMBER_OF_REDIRECTIONS = 2;

    /**
     * Walks the flat header array as name/value pairs, and the length - 1 bound skips an odd
     * trailing element. Only status 307 is treated as a redirect, and "Location" is matched
     * case-sensitively.
     */
    private String getRedirectionUrl(RequestResult result) {
        if (result != null && result.statusCode == 307) {
            if (result.headers != null) {
                int i;
                for (i = 0; i < result.headers.length - 1; i += 2) {
                    String headerName = result.headers[i];
                    String headerValue = result.headers[i + 1];
                    if ("Location".equals(headerName)) {
                        return headerValue;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Mutates options.url, so the caller's options end up holding the last redirect target. With
     * MAX_NUMBER_OF_REDIRECTIONS = 2, two attempts may each redirect. A third attempt then runs
     * after the loop, and its result is returned even if it is another 307.
     */
    private RequestResult getRequestResultWithMayBeRedirection(RequestOptions options, String requestId, AbortController abortController) {
        int i = 0;
        while (i < MAX_NUMBER_OF_REDIRECTIONS) {
            // RequestTask drains the body buffer with get(), leaving its position at the limit.
            // Without this rewind, the next attempt's get would throw BufferUnderflowException.
            if (options.bodyByteBuffer != null) {
                options.bodyByteBuffer.rewind();
            }
            final RequestTask requestTask = new RequestTask(options, requestId, abortController);
            final RequestResult result = requestTask.run();
            String redirectionUrl = getRedirectionUrl(result);
            if (redirectionUrl != null) {
                options.url = redirectionUrl;
                ++i;
                continue;
            }
            return result;
        }
        if (options.bodyByteBuffer != null) {
            options.bodyByteBuffer.rewind();
        }
        return new RequestTask(options, requestId, abortController).run();
    }

    public AbortController makeRequest(final RequestOptions options,
                                       final String requestId,
                                       final RequestResultCallback callback) {
        final AbortController abortController = new AbortController();
        // Data URLs bypass the thread pool and the interceptors, so the callback runs before
        // makeRequest returns.
        if (options.url.startsWith("data:")) {
            final RequestResult result = RequestResult.fromDataURL(options.url, requestId);
            callback.onComplete(requestId, result);
        } else {
            ThreadPoolHelper.threadPoolExecutor().execute(new Runnable() {

                @Override
                public void run() {
                    // onRequest fires once per request on the worker thread, not once per redirect
                    // attempt.
                    for (HttpInterceptor interceptor : HttpClientManager.instance().httpInterceptors()) {
                        interceptor.onRequest(requestId, options);
                    }
                    final RequestResult result = getRequestResultWithMayBeRedirection(options, requestId, abortController);
                    for (HttpInterceptor interceptor : HttpClientManager.instance().httpInterceptors()) {
                        interceptor.onResult(requestId, result);
                    }
                    callback.onComplete(requestId, result);
                }
            });
        }
        return abortController;
    }
}
