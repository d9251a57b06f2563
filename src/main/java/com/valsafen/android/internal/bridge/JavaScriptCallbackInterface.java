package com.valsafen.android.internal.bridge;

import com.valsafen.android.internal.callback.ErrorCode2;

/**
 * Java Script Callback interface
 * @param <T> - the type of the result of the call
 */
public interface JavaScriptCallbackInterface<T> {
    /**
     * Called with the result of the call
     * @param result - the result of the call
     */
    void onSucces(T result);

    /**
     * Java Script error interface
     * @param code - the error code
     * @param message - the error message
     */
    void onError(ErrorCode2 code, String message);
}
