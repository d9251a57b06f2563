/*
 * Declares what a player view offers: the player, picture-in-picture, cast, fullscreen and
 * settings objects, a JavaScript bridge for named message listeners and script evaluation, and
 * lifecycle hooks.
 */
package com.valsafen.android.internal;

import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.message.MessageListener;
import com.valsafen.android.api.pip.PiPManager;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.fullscreenmode.FullscreenManager;

public interface ValsaFenViewInterface {

    Player getPlayer();

    PiPManager getPiPManager();

    void addJavaScriptMessageListener(@NonNull String name, @NonNull MessageListener listener);

    void removeJavaScriptMessageListener(@NonNull String name, @NonNull MessageListener listener);

    /**
     * The callback may be null, so a script can run without its result being read.
     */
    void evaluateJavaScript(@NonNull String script, @Nullable ValueCallback<String> callback);

    void onResume();

    void onDestroy();

    void onPause();

    boolean isDestroyed();

    ValsaFenSettings getSettings();

    FullscreenManager getFullscreenManager();

    Cast getCast();

}
