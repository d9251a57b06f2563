package com.valsafen.android.api.cast.chromecast;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.chromecast.ChromecastEvent;

public interface Chromecast extends EventDispatcher<ChromecastEvent> {
    @Nullable
    CastError getError();

    @Nullable
    String getReceiverName();

    @NonNull
    PlayerCastState getState();

    boolean isCasting();

    void join();

    void leave();

    void setConnectionCallback(@Nullable ChromecastConnectionCallback callback);

    void start();

    void stop();
}
