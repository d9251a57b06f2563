/*
 * Coordinates entering and leaving picture-in-picture for one player view, while the window change
 * itself is delegated to the shared PiPSingleton, keyed by the holder's id. enterPiP records the
 * mode to return to. If the view is fullscreen, enterPiP registers as a fullscreen listener and
 * exits fullscreen first, then continues in onDestroyFullScreenActivity; otherwise it starts
 * straight away. startPiP hides the UI, subscribes to the singleton's status callbacks and asks it
 * to enter PiP. onEnter and onExit turn those callbacks into presentation-mode events through the
 * subclass hook, and onExit also restores the UI and, when needed, fullscreen.
 */
package com.valsafen.android.internal.pip;

import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.pip.PiPManager;
import com.valsafen.android.api.pip.PiPType;
import com.valsafen.android.api.pip.PipConfiguration;
import com.valsafen.android.api.player.PresentationMode;
import com.valsafen.android.internal.playerevents.PresentationModeEvent;
import com.valsafen.android.internal.playerutil.TheoLogger;
import com.valsafen.android.internal.fullscreenmode.FullscreenManager;
import com.valsafen.android.internal.fullscreen.FullScreenSharedContext;
import com.valsafen.android.internal.pip.PiPEventListener;
import com.valsafen.android.internal.pip.PiPSingleton;
import com.valsafen.android.internal.view.PlayerViewHolder;
import com.valsafen.android.internal.view.ViewUnavailableException;

import java.util.Date;

/**
 * @hide
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public abstract class PiPControllerBase implements PiPManager, PiPEventListener, FullScreenSharedContext.FullScreenListener {
    /**
     * Supplies the view, the fullscreen manager and the id under which this controller registers
     * with PiPSingleton and FullScreenSharedContext.
     */
    public final PlayerViewHolder tpvHolder;
    public final PipConfiguration pipConfiguration;
    /**
     * Set in enterPiP before PiP actually starts, so a second enterPiP while fullscreen is still
     * closing is ignored; it is cleared only in onExit.
     */
    public boolean isInPiP;
    /**
     * Mode reported and restored when PiP ends: FULLSCREEN or INLINE while in PiP, null otherwise.
     */
    public PresentationMode previousMode;

    /**
     * Remembered so that startPiP can still use the requested type when it runs later, after a
     * deferred fullscreen exit.
     */
    private PiPType pipType;

    public PiPControllerBase(PlayerViewHolder tpvHolder, PipConfiguration pipConfiguration) {
        this.tpvHolder = tpvHolder;
        this.pipConfiguration = pipConfiguration;
        this.isInPiP = false;
    }

    /**
     * When the view is unavailable this returns without hiding the UI or registering; otherwise
     * the listener is added before the singleton is asked to enter, so its status callbacks can
     * reach this controller.
     */
    private void startPiP() {
        ValsaFenView view;
        try {
            view = tpvHolder.getInternalView();
        } catch (ViewUnavailableException ex) {
            return;
        }
        hideUi();
        // register itself to the status events of the PiPSingleton handler
        PiPSingleton.getInstance().addEventListener(tpvHolder.getTHEOid(), this);
        // start PiP for the specific view
        PiPSingleton.getInstance().enterPiP(tpvHolder.getTHEOid(), view, pipType);
    }

    @Override
    public void enterPiP(PiPType pipType) {
        // Repeated requests are dropped, including one made while waiting for fullscreen to close.
        if (isInPiP) return;

        ValsaFenView view;
        FullscreenManager fullscreenManager;
        // Both lookups must succeed before any field changes, so an unavailable view leaves the
        // controller untouched.
        try {
            view = tpvHolder.getInternalView();
            fullscreenManager = tpvHolder.getFullScreenManager();
        } catch (ViewUnavailableException ex) {
            return;
        }

        isInPiP = true;
        this.pipType = pipType;

        // From fullscreen, PiP is deferred: the listener is registered before exitFullScreenView
        // so that the later onDestroyFullScreenActivity callback continues with startPiP.
        if (view.getFullScreenManager().isFullScreen()) {
            TheoLogger.logVerbose("THEO_PictureInPicture", "Exiting fullscreen before going into PiP");
            previousMode = PresentationMode.FULLSCREEN;
            // Initiate PiP after exiting the fullscreen
            FullScreenSharedContext.fullScreenSharedContext().addFullScreenListener(tpvHolder.getTHEOid(), this);
            fullscreenManager.exitFullScreenView();
        } else {
            previousMode = PresentationMode.INLINE;
            startPiP();
        }
    }

    @Override
    public void exitPiP() {
        // Only asks the singleton to leave; isInPiP, the listener and the UI are reset in onExit.
        if (!isInPiP) return;
        PiPSingleton.getInstance().exitPiP();
    }

    /**
     * Reached after enterPiP closed fullscreen. Unregistering first keeps later fullscreen
     * sessions from triggering PiP again.
     */
    @Override
    public void onDestroyFullScreenActivity() {
        // STEP 1 => stop listening to fullscreen events
        FullScreenSharedContext.fullScreenSharedContext().removeFullScreenListener(tpvHolder.getTHEOid(), this);
        // STEP 2 => start PiP mode
        startPiP();
    }

    /**
     * Hook through which subclasses deliver presentation-mode events to the player's listeners.
     */
    public abstract void dispatchPresentationModeEvent(PresentationModeEvent event);

    /**
     * Reports PICTURE_IN_PICTURE as the new presentation mode once the singleton confirms entry.
     */
    @Override
    public void onEnter() {
        PresentationModeEvent enterPiPEvent = new PresentationModeEvent(
                PlayerEventTypes.PRESENTATIONMODECHANGE, new Date(), PresentationMode.PICTURE_IN_PICTURE);
        dispatchPresentationModeEvent(enterPiPEvent);
    }

    /**
     * Undoes startPiP in order: clear the flag, unregister, show the UI, then report previousMode
     * as the new mode.
     */
    @Override
    public void onExit() {
        isInPiP = false;
        // unregister from PiP status updates
        PiPSingleton.getInstance().removeEventListener(tpvHolder.getTHEOid(), this);
        showUi();

        PresentationModeEvent leavePiPEvent = new PresentationModeEvent(
                PlayerEventTypes.PRESENTATIONMODECHANGE, new Date(), previousMode);
        dispatchPresentationModeEvent(leavePiPEvent);

        // Returns to fullscreen when PiP was entered from it; if the view is gone the view simply
        // stays inline.
        if (previousMode == PresentationMode.FULLSCREEN) {
            try {
                // enter again fullscreen
                tpvHolder.getFullScreenManager().enterFullScreenView();
            } catch (ViewUnavailableException ignored) {
            }
        }

        // Reset so that a stale mode can't be reported after a later PiP session.
        previousMode = null;
    }

    public abstract void showUi();

    public abstract void hideUi();

    @Override
    public boolean isInPiP() {
        return isInPiP;
    }

    /**
     * Of the fullscreen and intent callbacks, only onDestroyFullScreenActivity is acted on; these
     * are no-ops.
     */
    @Override
    public void onCreateIntent(Intent i) {
        // Do nothing
    }

    @Override
    public void onCreateFullScreenActivity() {
        // Do nothing
    }

    @Override
    public void onResumeFullScreenActivity() {
        // Do nothing
    }
}
