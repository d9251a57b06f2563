/*
 * Declares the controls a cast integration exposes on top of InternalIntegration: five no-argument
 * actions (exit, join, leave, start, stop), getters for the casting flag, state, error and
 * receiver name, and a settable connection callback.
 */
package com.valsafen.android.internal.cast.chromecast;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.cast.chromecast.ChromecastConnectionCallback;
import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.internal.InternalIntegration;

public interface InternalCastIntegration extends InternalIntegration {
    void exit();

    @Nullable
    CastError getError();

    @Nullable
    String getReceiverName();

    /**
     * Marked non-null, unlike the error and the receiver name, so callers need no null check here.
     */
    @NonNull
    PlayerCastState getState();

    boolean isCasting();

    void join();

    void leave();

    void setConnectionCallback(@Nullable ChromecastConnectionCallback callback);

    void start();

    void stop();
}
