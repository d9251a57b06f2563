package com.valsafen.android.api.contentprotection;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * A content protection (licence or certificate) request, which integrations may change before it
 * is sent.
 */
public class Request {
    @NonNull
    private String url;
    @NonNull
    private RequestMethod method = RequestMethod.POST;
    @NonNull
    private Map<String, String> headers = new HashMap<>();
    @Nullable
    private byte[] body;

    public Request(@NonNull String url) {
        this.url = url;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @NonNull
    public RequestMethod getMethod() {
        return method;
    }

    public void setMethod(@NonNull RequestMethod method) {
        this.method = method;
    }

    @NonNull
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(@NonNull Map<String, String> headers) {
        this.headers = headers;
    }

    @Nullable
    public byte[] getBody() {
        return body;
    }

    public void setBody(@Nullable byte[] body) {
        this.body = body;
    }
}
