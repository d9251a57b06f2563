package com.valsafen.android.internal.util.webinterceptor;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Proxies requests for protocol relative URLs, which arrive as {@code file://} URLs without a local path,
 * over https.
 */
public class ProtocolRelativeUrlWebInterceptor implements WebInterceptor {

    private static final String LOG_TAG = "ProtocolRelativeUrl";

    @Nullable
    @Override
    public Response2 shouldInterceptRequest(Request2 request) {
        String url = request.getUrl().toString();
        if (url.startsWith("file://") && !url.startsWith("file:///")) {
            if (request.getMethod().equals("POST")) {
                Log.e(LOG_TAG, "Unable to proxy http POST request to " + url + ".\nCurrently only http GET requests are not supported for protocol relative URLs (ex. //domain.com)");
                return null;
            }
            Uri newUri = toHttps(request.getUrl());
            return HttpRequestProxy.proxy(new Request2(newUri, request.getMethod(), request.getRequestHeaders()));
        }
        return null;
    }

    private static Uri toHttps(Uri uri) {
        // Only the scheme changes. The host, path and query stay as they were.
        return uri.buildUpon().scheme("https").build();
    }

}
