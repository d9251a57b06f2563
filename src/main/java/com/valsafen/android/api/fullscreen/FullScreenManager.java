package com.valsafen.android.api.fullscreen;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public interface FullScreenManager {
    void requestFullScreen();

    void exitFullScreen();

    boolean isFullScreen();

    boolean isFullScreenToggleInProgress();

    Class<? extends FullScreenActivity> getFullscreenActivity();

    void setFullscreenActivity(Class<? extends FullScreenActivity> fullscreenActivityClass);

    void addFullScreenChangeListener(FullScreenChangeListener listener);

    void removeFullScreenChangeListener(FullScreenChangeListener listener);

    void addFullScreenIntentCreationListener(IntentCreationListener listener);

    void removeFullScreenIntentCreationListener(IntentCreationListener listener);
}
