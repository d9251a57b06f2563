/*
 * Keeps one process-wide list of HTTP interceptors, which interceptors join and leave themselves;
 * readers get the live list through httpInterceptors(). instance() creates the holder lazily on
 * first call, with no locking.
 */
package com.valsafen.android.core.jsenv.http.interceptor;

import java.util.ArrayList;
import java.util.List;

public class HttpClientManager {

    private static HttpClientManager _instance = null;

    private final List<HttpInterceptor> httpInterceptorList = new ArrayList<>();

    public static HttpClientManager instance() {
        if (_instance == null) {
            _instance = new HttpClientManager();
        }
        return _instance;
    }

    /**
     * Returns the backing list itself, so later register and unregister calls show up in any
     * reference a caller already holds.
     */
    public List<HttpInterceptor> httpInterceptors() {
        return httpInterceptorList;
    }

    public void registerHttpInterceptor(HttpInterceptor httpInterceptor) {
        this.httpInterceptorList.add(httpInterceptor);
    }

    public void unregisterHttpInterceptor(HttpInterceptor httpInterceptor) {
        // List.remove drops only the first equal entry, so an interceptor added twice stays in the
        // list once.
        this.httpInterceptorList.remove(httpInterceptor);
    }

}
