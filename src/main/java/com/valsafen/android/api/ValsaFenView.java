package com.valsafen.android.api;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.api.pip.PiPManager;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.ValsaFenViewInterface;
import com.valsafen.android.internal.view.InternalPlayerView;
import com.valsafen.android.internal.view.PlayerViewHolder;

/**
 * The player view: a FrameLayout whose player, managers and lifecycle calls are those of its
 * {@link InternalPlayerView}.
 */
public class ValsaFenView extends FrameLayout {
    private final PlayerViewHolder viewHolder;
    private final ValsaFenViewInterface view;

    public ValsaFenView(@NonNull Context context, @NonNull ValsaFenConfig config) {
        super(context);
        this.viewHolder = new PlayerViewHolder(this);
        this.view = new InternalPlayerView(viewHolder, this, context, null, config, false);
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
        viewHolder.onDestroy();
    }
}
