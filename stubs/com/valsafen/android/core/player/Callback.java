package com.valsafen.android.core.player;

// Stand-in for the player SDK's JavaScript-core callback type (the JS core and its generated bridges
// are not in the tree). Plain stand-in with the two members the Java side implements.

import com.valsafen.android.api.error.ErrorCode;

public interface Callback<T> {
    void onSuccess(T result);

    void onError(ErrorCode errorCode, String error);
}
