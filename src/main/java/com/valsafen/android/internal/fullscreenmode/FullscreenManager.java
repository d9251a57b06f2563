package com.valsafen.android.internal.fullscreenmode;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valsafen.android.api.fullscreen.FullScreenActivity;
import com.valsafen.android.api.fullscreen.FullScreenChangeListener;
import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.api.fullscreen.IntentCreationListener;
import com.valsafen.android.internal.fullscreen.FullScreenSharedContext;
import com.valsafen.android.internal.view.PlayerViewHolder;
import com.valsafen.android.internal.view.ViewUnavailableException;

import java.util.ArrayList;
import java.util.List;

/**
 * Fullscreen manager of one player view. Entering fullscreen starts the fullscreen activity (the
 * SDK's own unless another class is set) with an intent that the intent-creation listeners may
 * amend first; leaving it reports the change to the change listeners.
 */
public class FullscreenManager implements FullScreenManager {
    private final PlayerViewHolder playerViewHolder;
    private final List<FullScreenChangeListener> changeListeners = new ArrayList<>();
    private final List<IntentCreationListener> intentCreationListeners = new ArrayList<>();
    private Class<? extends FullScreenActivity> fullscreenActivityClass = FullScreenActivity.class;
    private boolean fullScreen = false;
    private boolean toggleInProgress = false;

    public FullscreenManager(PlayerViewHolder playerViewHolder) {
        this.playerViewHolder = playerViewHolder;
    }

    @Override
    public void requestFullScreen() {
        enterFullScreenView();
    }

    @Override
    public void exitFullScreen() {
        exitFullScreenView();
    }

    public void enterFullScreenView() {
        if (fullScreen) {
            return;
        }
        Context context;
        try {
            context = playerViewHolder.getContext();
        } catch (ViewUnavailableException e) {
            return;
        }
        toggleInProgress = true;
        Intent intent = new Intent(context, fullscreenActivityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        for (IntentCreationListener listener : new ArrayList<>(intentCreationListeners)) {
            listener.onIntentCreated(intent);
        }
        for (FullScreenSharedContext.FullScreenListener listener :
                FullScreenSharedContext.fullScreenSharedContext().getFullScreenListeners(playerViewHolder.getTHEOid())) {
            listener.onCreateIntent(intent);
        }
        context.startActivity(intent);
        fullScreen = true;
        toggleInProgress = false;
        for (FullScreenChangeListener listener : new ArrayList<>(changeListeners)) {
            listener.onEnterFullScreen();
        }
    }

    public void exitFullScreenView() {
        if (!fullScreen) {
            return;
        }
        toggleInProgress = true;
        fullScreen = false;
        for (FullScreenSharedContext.FullScreenListener listener :
                FullScreenSharedContext.fullScreenSharedContext().getFullScreenListeners(playerViewHolder.getTHEOid())) {
            listener.onDestroyFullScreenActivity();
        }
        toggleInProgress = false;
        for (FullScreenChangeListener listener : new ArrayList<>(changeListeners)) {
            listener.onExitFullScreen();
        }
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public boolean isFullScreenToggleInProgress() {
        return toggleInProgress;
    }

    @Override
    public Class<? extends FullScreenActivity> getFullscreenActivity() {
        return fullscreenActivityClass;
    }

    @Override
    public void setFullscreenActivity(Class<? extends FullScreenActivity> fullscreenActivityClass) {
        this.fullscreenActivityClass = fullscreenActivityClass;
    }

    @Override
    public void addFullScreenChangeListener(FullScreenChangeListener listener) {
        changeListeners.add(listener);
    }

    @Override
    public void removeFullScreenChangeListener(FullScreenChangeListener listener) {
        changeListeners.remove(listener);
    }

    @Override
    public void addFullScreenIntentCreationListener(IntentCreationListener listener) {
        intentCreationListeners.add(listener);
    }

    @Override
    public void removeFullScreenIntentCreationListener(IntentCreationListener listener) {
        intentCreationListeners.remove(listener);
    }
}
