/*
 * Mutable request description shared by every attempt of a request: RequestTask reads it and the
 * redirect loop rewrites url.
 */
package com.valsafen.android.core.jsenv.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public class RequestOptions {
    @NonNull
    public String url;
    @NonNull
    public String method = "GET";
    /**
     * Alternating name/value entries; an odd trailing element is ignored.
     */
    @NonNull
    public String[] headerNamesAndValues;
    public boolean omitCookies = false;
    /**
     * When non-null, this takes precedence over bodyString as the body sent.
     */
    @Nullable
    public ByteBuffer bodyByteBuffer = null;
    @Nullable
    public String bodyString = null;
    /**
     * Both timeouts are milliseconds given to URLConnection, where 0 means wait indefinitely.
     */
    public int readTimeout = 0;
    public int connectTimeout = 0;

    public RequestOptions(@NonNull String url) {
        this.url = url;
        this.headerNamesAndValues = new String[]{};
    }

    public String[] getHeaders() {
        return headerNamesAndValues;
    }

    public void setHeaders(String[] headerNamesAndValues) {
        this.headerNamesAndValues = headerNamesAndValues;
    }
}
