/*
 * Holds the parts of an HTTP exchange that performRequest assembles into a Response. Each getter
 * returns the reference stored by the constructor, so arrays and maps are shared with whoever
 * passed them in.
 */
package com.valsafen.android.internal.contentprotection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.contentprotection.Request;
import com.valsafen.android.api.contentprotection.Response;

import java.util.Map;

/**
 * A {@link Response} implementation for {@link ContentProtectionMediaDrmCallback}.
 */
public class ContentProtectionResponse implements Response {

    private final @NonNull Request request;

    /**
     * Stored by reference, so later changes to the caller's array show through getBody.
     */
    private final @NonNull byte[] body;
    private final @NonNull Map<String, String> headers;
    private final @NonNull String statusText;
    private final @NonNull String url;

    /**
     * Set once in the constructor; no method here changes it.
     */
    private int status;

    public ContentProtectionResponse(
            @NonNull Request request,
            @NonNull String url,
            int status,
            @NonNull String statusText,
            @NonNull Map<String, String> headers,
            @NonNull byte[] body) {
        this.request = request;
        this.url = url;
        this.status = status;
        this.statusText = statusText;
        this.headers = headers;
        this.body = body;
    }

    /**
     * Marked Nullable to match the interface, though the constructor requires a non-null body.
     */
    @Nullable
    @Override
    public byte[] getBody() {
        return body;
    }

    @NonNull
    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @NonNull
    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @NonNull
    @Override
    public String getStatusText() {
        return statusText;
    }

    @NonNull
    @Override
    public String getUrl() {
        return url;
    }
}
