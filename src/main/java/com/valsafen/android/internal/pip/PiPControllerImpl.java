/*
 * Concrete controller for a PlayerImpl: it forwards presentation-mode events to the player's
 * dispatcher and hides or shows the view's UI container around PiP. The container is looked up in
 * the constructor and, if the view was unavailable then, again on each show or hide until it is
 * found.
 */
package com.valsafen.android.internal.pip;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import be.zaltator.ketnet.ketnetjr.R;
import com.valsafen.android.api.pip.PipConfiguration;
import com.valsafen.android.internal.playerevents.PresentationModeEvent;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.view.PlayerViewHolder;
import com.valsafen.android.internal.view.ViewUnavailableException;

/**
 * @hide
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class PiPControllerImpl extends PiPControllerBase {
    /**
     * Receives every presentation-mode event this controller raises.
     */
    private final PlayerImpl player;
    private View uiContainer;
    /**
     * Holds the same holder object as the base class's tpvHolder.
     */
    private final PlayerViewHolder tpvHolder;

    public PiPControllerImpl(PlayerImpl player, PlayerViewHolder tpvHolder, PipConfiguration pipConfiguration) {
        super(tpvHolder, pipConfiguration);
        this.player = player;
        this.tpvHolder = tpvHolder;
        try {
            // Looked up here. If the view is unavailable at construction, it is looked up again
            // when the UI is shown or hidden.
            this.uiContainer = tpvHolder.getInternalView().findViewById(R.id.theo_ui_container);
        } catch (ViewUnavailableException ignored) {
        }
    }

    @Override
    public void dispatchPresentationModeEvent(PresentationModeEvent event) {
        player.dispatchEvent(event);
    }

    @Override
    public void showUi() {
        View container = getUiContainer();
        // The container is null when the view is still unavailable or has no such child; showing
        // is then a no-op.
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideUi() {
        View container = getUiContainer();
        if (container != null) {
            // GONE, not INVISIBLE, so the container also takes no layout space while hidden.
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the first non-null lookup; a null result leaves the field null, so the next call
     * looks again.
     */
    private View getUiContainer() {
        if (uiContainer == null) {
            try {
                uiContainer = tpvHolder.getInternalView().findViewById(R.id.theo_ui_container);
            } catch (ViewUnavailableException ignored) {
            }
        }
        return uiContainer;
    }
}
