/*
 * Process-wide entry point for starting and ending a Cast session apart from any one player.
 * startSession moves to the main thread, takes the last resumed Activity, obtains the shared
 * CastContext and, only if no Cast session exists yet, shows a dialog built by
 * MediaRouteDialogFactory. stopSession ends the current session through the CastContext stored by
 * that earlier startSession, so it does nothing but log until startSession has run at least once.
 * exitConnectedManualPlayers walks every registered view and calls exit on those that are
 * connected and use the manual cast strategy.
 */
package com.valsafen.android.internal.chromecast;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastContext;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.cast.chromecast.GlobalChromecast;
import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.internal.activity.ActivityTracker;
import com.valsafen.android.internal.playerutil.ThreadUtil;
import com.valsafen.android.internal.view.ViewSharedContext;

public class GlobalChromecastImpl implements GlobalChromecast {

    /**
     * Created on the first getInstance call and then held in this static field for the life of the
     * process.
     */
    private static GlobalChromecastImpl singleton = null;

    /**
     * Assigned only inside startSession's posted runnable. It stays null until then, and
     * stopSession checks for that.
     */
    private CastContext castContext;

    public void exitConnectedManualPlayers() {
        // Only views whose Chromecast reports CONNECTED go on to the strategy check.
        for (ValsaFenView tpv : ViewSharedContext.valsafenViewSharedContext().getTpvMap().values()) {
            Cast cast = tpv.getCast();
            if (cast != null && cast.getChromecast().getState() == PlayerCastState.CONNECTED) {
                try {
                    // The config is read by reflection, calling a public no-argument getConfig on
                    // the player's runtime class. If that method is missing or throws, the
                    // exception is printed and the loop goes on to the next view.
                    ValsaFenConfig config = (ValsaFenConfig) tpv.getPlayer().getClass().getMethod("getConfig").invoke(tpv.getPlayer());
                    if (config != null && config.getCastStrategy() == CastStrategy.MANUAL) {
                        ((ChromecastWrapper)cast.getChromecast()).exit();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private GlobalChromecastImpl() {
    }

    public static GlobalChromecastImpl getInstance() {
        if (singleton == null) {
            singleton = new GlobalChromecastImpl();
        }
        return singleton;
    }

    @Override
    public void startSession() {
        // With a null onCancel, dismissing the dialog triggers nothing extra.
        this.startSession(null);
    }

    @Override
    public void stopSession() {
        // Passes true to SessionManager.endCurrentSession, which asks the Cast framework to stop
        // casting on the receiver as well.
        this.stopSession(true);
    }

    public void startSession(@Nullable Runnable onCancel) {
        // All the work is handed to ThreadUtil.runOrPostToMainThread, so the early returns below
        // can only log; the caller gets no result or error.
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                ActivityTracker activityTracker = ActivityTracker.getInstance();
                if (activityTracker == null) {
                    Log.e(ChromecastWrapper.CHROMECAST_TAG, "Tried to call startSession(), but cannot start a session because GlobalCast was not initialized with an Activity");
                    return;
                }

                Activity activity = activityTracker.getLastResumedActivity();
                if (activity == null) {
                    Log.e(ChromecastWrapper.CHROMECAST_TAG, "Tried to call startSession(), but cannot start a session because no Activity is currently active.");
                    return;
                }

                castContext = CastContext.getSharedInstance(activity);
                // If a session already exists, no dialog is shown and onCancel is never run.
                if (castContext.getSessionManager().getCurrentCastSession() == null) {
                    Dialog dialog = MediaRouteDialogFactory.createDialog(
                            MediaRouter.getInstance(activity), castContext.getMergedSelector(), activity);
                    // The listener fires only when the dialog is cancelled, not when the user
                    // picks a route.
                    if (onCancel != null) {
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                onCancel.run();
                            }
                        });
                    }
                    dialog.show();
                }
            }
        });
    }

    public void stopSession(boolean onStopRecCallback) {
        // This check runs on the calling thread before anything is posted, against a castContext
        // that startSession assigns on the main thread.
        if (this.castContext == null) {
            Log.e(ChromecastWrapper.CHROMECAST_TAG, "Tried to call stopSession(), but cannot stop casting because it was never started.");
            return;
        }

        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                // onStopRecCallback is passed as the Cast framework's stop-casting flag.
                castContext.getSessionManager().endCurrentSession(onStopRecCallback);
            }
        });
    }
}
