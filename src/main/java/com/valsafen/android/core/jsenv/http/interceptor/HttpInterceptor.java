/*
 * Base class whose hooks for requests, results and stream events are all empty, each keyed by a
 * request id, so subclasses override only what they need. Creating an instance registers it with
 * the shared manager, and it stays in that list until destroy() is called.
 */
package com.valsafen.android.core.jsenv.http.interceptor;

import com.valsafen.android.core.jsenv.http.RequestOptions;
import com.valsafen.android.core.jsenv.http.RequestResult;

import java.nio.ByteBuffer;

public class HttpInterceptor {

    /**
     * The superclass constructor runs before subclass field initializers, so the instance is
     * already in the shared list before a subclass finishes constructing.
     */
    public HttpInterceptor() {
        // register this instance
        HttpClientManager.instance().registerHttpInterceptor(this);
    }

    public void destroy(){
        // unregister this instance
        HttpClientManager.instance().unregisterHttpInterceptor(this);
    }

    public void onRequest(String requestId, RequestOptions requestOptions){ }

    public void onResult(String requestId, RequestResult requestResult){ }


    public void onStreamBytesRead(String requestId, int bytesRead, ByteBuffer bytes){ }


    public void onStreamError(String requestId, Exception e){ }


    public void onStreamClosed(String requestId){ }



}
