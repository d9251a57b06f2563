package com.valsafen.android.api;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.api.pip.PiPManager;
import com.valsafen.android.api.player.Player;

/**
 * The player view. The SDK's internal player view is not in the build yet: until it is, this view
 * has no player.
 */
public class ValsaFenView extends FrameLayout {
    private final ViewStandIn view = new ViewStandIn();

    public ValsaFenView(@NonNull Context context, @NonNull ValsaFenConfig config) {
        super(context);
    }

    private static final class ViewStandIn {
        Player getPlayer() { return null; }
        FullScreenManager getFullscreenManager() { return null; }
        PiPManager getPiPManager() { return null; }
        ValsaFenSettings getSettings() { return null; }
        void onPause() { }
        void onResume() { }
        void onDestroy() { }
    }

    public Player getPlayer() {
        return view.getPlayer();
    }

    public Cast getCast() {
        return view.getCast();
    }

    public FullScreenManager getFullScreenManager() {
        return view.getFullscreenManager();
    }

    public PiPManager getPiPManager() {
        return view.getPiPManager();
    }

    public ValsaFenSettings getSettings() {
        return view.getSettings();
    }

    public void onPause() {
        view.onPause();
    }

    public void onResume() {
        view.onResume();
    }

    public void onDestroy() {
        view.onDestroy();
    }
}
