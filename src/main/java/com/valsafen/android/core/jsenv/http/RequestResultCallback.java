/*
 * Receives a request's result, on a worker thread for network requests or synchronously for data:
 * URLs.
 */
package com.valsafen.android.core.jsenv.http;

public interface RequestResultCallback {

    void onComplete(String requestId, RequestResult result);
}
