/*
 * Answers the request whose URL equals the configured origin with the player page from
 * PageBuilder. The page is served as UTF-8 bytes from memory, with status OK and a Feature-Policy
 * header that allows encrypted media. Every other request is declined with null, so a chain can
 * try its next interceptor. The page is built again on each matching request, using the
 * application context kept at construction.
 */
package com.valsafen.android.internal.util.webinterceptor;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.playerutil.HttpStatus;
import com.valsafen.android.internal.webview.PageBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * Intercepts the request to {@code originUrl} and answers it with the player page built by {@link PageBuilder}.
 */
public class AssetWebInterceptor implements WebInterceptor {

    private static final String TAG = "AssetWebInterceptor";

    private final Uri originUrl;
    private final Context applicationContext;
    private final PageBuilder playerPageHelper;

    public AssetWebInterceptor(Context context, PageBuilder playerPageHelper, Uri originUrl) {
        // Keeps only the application context, so the interceptor does not hold on to the context
        // that was passed in.
        this.applicationContext = context.getApplicationContext();
        this.playerPageHelper = playerPageHelper;
        this.originUrl = originUrl;
    }

    /**
     * The MIME type comes from the file name's extension alone. A null name or a failed lookup
     * gives null.
     */
    private String guessMimeType(Request2 request, String fileName) {
        if (fileName == null) {
            return null;
        }

        try {
            return URLConnection.guessContentTypeFromName(fileName);
        } catch (Exception e) {
            Log.e(TAG, StringBuilderUtil.newStringBuilder("Unable to get mime type").append(request.getUrl()).toString());
            return null;
        }
    }

    @Override
    public Response2 shouldInterceptRequest(Request2 request) {
        if (request == null || request.getUrl() == null) {
            return null;
        }

        // Compares whole Uri values, so a URL that differs only in its query or fragment does not
        // match.
        if (!request.getUrl().equals(originUrl)) {
            return null;
        }

        HashMap<String, String> responseHeaders = null;
        ByteArrayInputStream inputStream = null;

        try {
            String playerPage = playerPageHelper.getPage(applicationContext);
            inputStream = new ByteArrayInputStream(playerPage.getBytes("UTF-8"));
            responseHeaders = new HashMap<>();
            responseHeaders.put("Feature-Policy", "encrypted-media *");
        } catch (IOException e) {
            Log.e(TAG, StringBuilderUtil.newStringBuilder("Unable to open asset URL: ").append(request.getUrl()).toString());
            return null;
        }

        return new Response2(guessMimeType(request, request.getUrl().getLastPathSegment()), null, HttpStatus.OK.value(), HttpStatus.OK.getReasonPhrase(), responseHeaders, inputStream);
    }

}
