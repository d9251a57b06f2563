/*
 * Asks its interceptors in order, first the constructor's and then the registered ones, and
 * returns the first non-null response. When none handles the request, it returns null.
 */
package com.valsafen.android.internal.util.webinterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebInterceptorChain implements WebInterceptor {

    private List<WebInterceptor> webInterceptors;

    public WebInterceptorChain(WebInterceptor... webInterceptors) {
        // A null varargs array gives an empty list. The copy into an ArrayList is growable, so
        // register can add to it, which the fixed-size list from Arrays.asList would refuse.
        this.webInterceptors = webInterceptors == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(webInterceptors));
    }

    @Override
    public Response2 shouldInterceptRequest(Request2 request) {
        for (WebInterceptor webInterceptor : this.webInterceptors) {
            Response2 response = webInterceptor.shouldInterceptRequest(request);
            if (response != null) {
                return response;
            }
        }

        return null;
    }

    public void register(WebInterceptor webInterceptor) {
        webInterceptors.add(webInterceptor);
    }

}
