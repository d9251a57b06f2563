package com.valsafen.android.internal.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valsafen.android.api.fullscreen.FullScreenActivity;
import com.valsafen.android.api.fullscreen.FullScreenChangeListener;
import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.api.fullscreen.IntentCreationListener;
import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.ValsaFenViewHolder;
import com.valsafen.android.internal.player.PresentationMode;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener;
import com.valsafen.android.internal.webview.CustomWebView;
import com.valsafen.android.internal.webview.OnLoadStoppedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages fullscreen switching for a ValsaFenViewHolder.
 * <p>
 * A fullscreen change is requested through JavaScript. When the web view switches to
 * fullscreen, a FullScreenActivity is started; when it switches back, that activity is finished.
 * When the player's activity resumes, the web view container is moved back into the player view.
 * <p>
 * A new request made while a toggle is in progress is remembered and executed once the current
 * toggle has completed.
 */


public class FullScreenManagerImpl implements FullScreenManager, LifeCycleListener {

    /**
     * Debug lines are only built when this tag is loggable at DEBUG.
     */
    private static String FULLSCREEN_DBG_TAG = "FULLSCREEN";
    private final ValsaFenViewHolder tpv;
    private final FullscreenHelper fullscreenHelper;
    private final List<FullScreenChangeListener> fullScreenChangeListeners = new ArrayList<>();
    private final List<IntentCreationListener> fullScreenIntentCreationListeners = new ArrayList<>();
    // True while the web view is in fullscreen mode
    private boolean webViewIsFullScreen = false;
    // True after a JS mode switch was requested, until the view switch happened
    private boolean jsFullScreenSwitchSentButNoViewSwitchYet = false;
    // Latest fullscreen state requested through the API
    private boolean latestWantedState = false;
    // True as soon as the CustomWebView has stopped loading
    private boolean webViewLoadFinished = false;
    /**
     * Variable is used to remember what the last FS state was before FS toggle was actually in
     * progress. When no FS toggle is actually in progress, it ALWAYS represents the latest FS state
     * for this TPV; During FS toggling operations temporarily indicates the last FS state before
     * FS toggle started.
     */
    private boolean lastFSstateBeforeInProgress = false;

    // False while the latest fullscreen API request has not been fulfilled yet
    private boolean fulfilledLatestApiRequest = true;
    /**
     * Set when the fullscreen activity is started or finished. Cleared only by
     * indicateFullScreenToggleCompleted, and keeps isFullScreenToggleInProgress true until then.
     */
    private boolean activitySwitchStartedFromViewSwitchButActivityNotResumedYet = false;
    private JavaScript javaScript;
    // The web view of this player
    private CustomWebView webView;
    // Used class when starting the FullScreen-Activity. Default is the SDK's own FullScreenActivity, but this can be overridden at runtime.
    private Class<? extends FullScreenActivity> fullscreenActivityClass = FullScreenActivity.class;

    public FullScreenManagerImpl(ValsaFenViewHolder valsafenViewHolder) {
        tpv = valsafenViewHolder;
        fullscreenHelper = new FullscreenHelper(this);
    }

    /**
     * Calls all intent creation listeners with the intent used to start the fullscreen activity.
     *
     * @param startFullScreenActivityIntent Intent generated to start the fullscreen activity.
     */
    private void callFullScreenIntentCreationListeners(Intent startFullScreenActivityIntent) {
        for (IntentCreationListener listener : fullScreenIntentCreationListeners) {
            listener.onCreateIntent(startFullScreenActivityIntent);
        }
    }

    /**
     * Helper that calls all event listeners, not expecting result / return values
     */
    private void callFullScreenListeners(boolean fullScreenState) {
        // Toggle consistent state: notify the external fullscreen listeners.
        if (fullScreenState) {
            // Listeners run in registration order. Adding or removing one from inside a callback
            // breaks the iteration with ConcurrentModificationException.
            for (FullScreenChangeListener listener : fullScreenChangeListeners) {
                listener.onEnterFullScreen();
            }
        } else {
            for (FullScreenChangeListener listener : fullScreenChangeListeners) {
                listener.onExitFullScreen();
            }
        }
    }

    private void finishFullscreenActivity() {
        // Set before finishing so the toggle stays in progress until completion is reported here
        // or on the player activity's resume.
        this.activitySwitchStartedFromViewSwitchButActivityNotResumedYet = true;
        FullScreenSharedContext fullScreenSharedContext = FullScreenSharedContext.fullScreenSharedContext();
        FullScreenActivityImpl fullScreenActivity = fullScreenSharedContext.getCurrentFullScreenActivity();
        // Only an activity showing this player is finished. If another player's activity is
        // current, it keeps running and completion waits for onTPVActivityResume.
        if (fullScreenActivity != null && fullScreenActivity.getValsaFenViewHolder() == tpv) {
            // We have a running fullscreen activity to leave
            fullScreenActivity.finish();
        }
        if (fullScreenActivity == null) {
            // If no fullscreen activity remains, indicate FS toggle is complete.
            // Otherwise, this is indicated when the player's activity resumes.
            indicateFullScreenToggleCompleted(false);
        }
    }

    /**
     * @param tpv the player attached to the webview
     * @return A recognizable string for this tpv
     */
    private String getTPVString(ValsaFenViewHolder tpv) {
        // Used only for log lines. Falls back to the player id when the view's resource name
        // cannot be resolved, e.g. a view without an id.
        try {
            int viewId = tpv.getInternalView().getId();
            Resources resources = tpv.getResources();
            return resources.getResourceName(viewId);
        } catch (InternalValsaFenDestroyedException e) {
            return "Destroyed valsafen";
        } catch (Exception e) {
            return "" + tpv.getTHEOid();
        }
    }

    /**
     * The player is now in a real fullscreen status; or coming back to a normal status
     *
     * @param fullScreenState true indicating player is now visible in fullscreen mode; false
     *                        indicating player is now visible again in original state
     *                        (outside-fullscreen)
     */
    private void indicateFullScreenToggleCompleted(final boolean fullScreenState) {
        if (Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) {
            Log.d(FULLSCREEN_DBG_TAG, "[" + getTPVString(tpv) + "]" + " indicateFullScreenToggleCompleted fullscreen [" + fullScreenState + "]");
        }
        this.activitySwitchStartedFromViewSwitchButActivityNotResumedYet = false;

        callFullScreenListeners(fullScreenState);
        // Ultimately, indicate that FS toggle is complete.
        indicateReadyState(fullScreenState);
    }

    /**
     * Logic shared between indicateFullScreenToggleCompleted and the web view's load-stopped listener.
     *
     * NOTE: indicates latest full screen status.
     *
     * @see #isFullScreenToggleInProgress()
     */
    private void indicateReadyState(boolean onlyIndicatingStatusNotMakingItReady) {
        // Records the state just reached. If an API request arrived during the toggle and asks for
        // the other state, it is sent now and fulfilledLatestApiRequest stays false until that
        // toggle completes too.
        this.lastFSstateBeforeInProgress = onlyIndicatingStatusNotMakingItReady;
        if (!fulfilledLatestApiRequest && this.latestWantedState != this.lastFSstateBeforeInProgress) {
            // prevented multiple requests of JS-mode-switch
            // So, we set it in motion just a bit later when current one is done.
            requestJsFullScreenState(this.latestWantedState);
            // boolean fulfilledLatestApiRequest remains false until that second request is also done.
        } else {
            // stop blocking requests if state is not changing; or no new request was attempted in the meantime.
            fulfilledLatestApiRequest = true;
        }
    }

    private void requestJsFullScreenState(boolean wantedFullScreenState) {
        if (Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) {
            Log.d(FULLSCREEN_DBG_TAG, "[" + getTPVString(tpv) + "]" + " onRequestJsFullScreenState - " + " wantedFullScreenState [" + wantedFullScreenState + " ] inProgress [" + this.isFullScreenToggleInProgress() + "] lastFSstateBeforeInProgress [" + lastFSstateBeforeInProgress + "]");
        }
        // Set before the JavaScript call so API requests made until onEnterFullScreenView or
        // onExitFullScreenView clears it are queued instead of sent.
        this.jsFullScreenSwitchSentButNoViewSwitchYet = true;

        FullScreenSharedContext fullScreenSharedContext = FullScreenSharedContext.fullScreenSharedContext();
        fullScreenSharedContext.onRequestJsFullScreenState();

        PresentationMode mode = wantedFullScreenState ? PresentationMode.FULLSCREEN : PresentationMode.INLINE;
        String method = "player.presentation.requestMode('" + mode.getMode() + "')";
        // setJavaScript must have been called before any fullscreen request reaches this point.
        javaScript.executeUsingLoadUrl(method);
    }

    private void startFullscreenActivity() {
        // Keeps the toggle in progress until onFullScreenActivityStarted reports completion.
        activitySwitchStartedFromViewSwitchButActivityNotResumedYet = true;

        final Context context;
        try {
            context = tpv.getContext();
        } catch (InternalValsaFenDestroyedException itpvde) {
            return;
        }
        final Intent startFullScreenActivityIntent = new Intent(context, getFullscreenActivity());
        // Listeners see the intent before the tpvID extra is added, so that extra overrides any
        // value they put under the same key.
        callFullScreenIntentCreationListeners(startFullScreenActivityIntent);
        int valsafenId = FullScreenSharedContext.fullScreenSharedContext().getIDforTPV(tpv);
        startFullScreenActivityIntent.putExtra("tpvID", valsafenId);
        if (Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) {
            Log.d(FULLSCREEN_DBG_TAG, "[" + getTPVString(tpv) + "]" + " FullscreenActStart context.startActivity(startFullScreenActivityIntent)");
        }
        context.startActivity(startFullScreenActivityIntent);
    }

    @Override
    public void addFullScreenChangeListener(FullScreenChangeListener fullScreenChangeListener) {
        // Duplicates are kept and notified once per registration. Removal drops one occurrence.
        fullScreenChangeListeners.add(fullScreenChangeListener);
    }

    @Override
    public void addFullScreenIntentCreationListener(IntentCreationListener 	fullScreenIntentCreationListener) {
        fullScreenIntentCreationListeners.add(fullScreenIntentCreationListener);
    }

    public void attachHelper() {
        // setJavaScript must be called first. Pages reach the helper under the name
        // valsafenFullscreenHelper.
        javaScript.addJavaScriptInterface(fullscreenHelper, "valsafenFullscreenHelper");
    }

    @Override
    public void exitFullScreen() {
        if (Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) {
            Log.d(FULLSCREEN_DBG_TAG, "[" + getTPVString(tpv) + "]" + " exitFullScreen - " + "inProgress [" + this.isFullScreenToggleInProgress() + "] lastFSstateBeforeInProgress [" + lastFSstateBeforeInProgress + "]");
        }
        // The wanted state is recorded first so indicateReadyState can send it later if a toggle
        // is running.
        this.latestWantedState = false;
        // Does nothing when already inline with no toggle running.
        if (lastFSstateBeforeInProgress || isFullScreenToggleInProgress()) {
            // just record the new wanted state as latest state and wait with JS API calling till current state transition is completed.
            fulfilledLatestApiRequest = false;
            if (!isFullScreenToggleInProgress()) {
                // No toggle running: request the switch now
                requestJsFullScreenState(false);
            }
        }
    }

    @Override
    public Class<? extends FullScreenActivity> getFullscreenActivity() {
        return fullscreenActivityClass;
    }

    public ViewGroup getWebViewContainer() {
        try {
            return (ViewGroup) webView.getAsView().getParent();
        } catch (InternalValsaFenDestroyedException e) {
            return null;
        }
    }

    public void indicateNewerTPVTookFullScreen() {
        if (Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) {
            Log.d(FULLSCREEN_DBG_TAG, "[" + getTPVString(tpv) + "]" + " indicateNewerTPVTookFullScreen - " + "jsFullScreenSwitchSentButNoViewSwitchYet [" + jsFullScreenSwitchSentButNoViewSwitchYet + "]");
        }
        // Set first so the toggle counts as in progress across the completion report and the exit
        // request. API calls in between are queued.
        jsFullScreenSwitchSentButNoViewSwitchYet = true;
        // First indicate that FS is on for this TPV,
        // then request FS "OFF", such that listeners see the walk-back to inline.
        indicateFullScreenToggleCompleted(true);
        requestJsFullScreenState(false);
    }

    @Override
    public boolean isFullScreen() {
        return webViewIsFullScreen;
    }

    @Override
    public boolean isFullScreenToggleInProgress() {
        if (Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) {
            Log.d(FULLSCREEN_DBG_TAG, "[" + getTPVString(tpv) + "]" + " isFullScreenToggleInProgress start: jsFullScreenSwitchSentButNoViewSwitchYet [" + jsFullScreenSwitchSentButNoViewSwitchYet + "] activitySwitchStartedFromViewSwitchButActivityNotResumedYet [" + activitySwitchStartedFromViewSwitchButActivityNotResumedYet + "] !webViewLoadFinished [" + !webViewLoadFinished + "]");
        }
        // Before the web view's first load stop this is always true. A requestFullScreen at that
        // time is only queued, then sent by the load-stopped listener through indicateReadyState.
        return (jsFullScreenSwitchSentButNoViewSwitchYet || activitySwitchStartedFromViewSwitchButActivityNotResumedYet || !webViewLoadFinished);
    }

    /**
     *  The given TPV now goes fullscreen
     *
     */
    public void onEnterFullScreenView() {
        if (Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) {
            Log.d(FULLSCREEN_DBG_TAG, "[" + getTPVString(tpv) + "]" + " onEnterFullScreenView - " + "inProgress [" + jsFullScreenSwitchSentButNoViewSwitchYet + "] lastFSstateBeforeInProgress [" + lastFSstateBeforeInProgress + "]");
        }
        webViewIsFullScreen = true;
        // The toggle stays in progress through the activity flag that startFullscreenActivity
        // sets.
        this.jsFullScreenSwitchSentButNoViewSwitchYet = false;

        startFullscreenActivity();
    }

    /**
     *  The given TPV now goes out of fullscreen
     *
     */
    public void onExitFullScreenView() {
        if (Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) {
            Log.d(FULLSCREEN_DBG_TAG, " [" + getTPVString(tpv) + "]" + " onExitFullScreenView - " + "inProgress [" + this.isFullScreenToggleInProgress() + "] lastFSstateBeforeInProgress [" + lastFSstateBeforeInProgress + "]");
        }
        webViewIsFullScreen = false;
        jsFullScreenSwitchSentButNoViewSwitchYet = false;

        finishFullscreenActivity();
    }

    /**
     * Previous fullscreen activity finished; if there still was a TPV on fullscreen, indicate to user that fs switches again...
     */
    public void onFSActivityFinish() {
        // Only a player whose web view still shows fullscreen is walked back to inline.
        if (!webViewIsFullScreen) {
            return;
        }
        indicateNewerTPVTookFullScreen();
    }

    /**
     * Fullscreen activity resumed: resume the web view.
     */
    public void onFullScreenActivityResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onFullScreenActivityStarted(FullScreenActivityImpl fullScreenActivity) throws InternalValsaFenDestroyedException {
        if (Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) {
            Log.d(FULLSCREEN_DBG_TAG, "[" + getTPVString(tpv) + "]" + " FullscreenActStart onCreateFullScreenActivity " );
        }

        // The fullscreen activity exists now, so the enter toggle is complete.
        indicateFullScreenToggleCompleted(true);
    }

    @Override
    public void onTPVActivityPause() {

    }

    @Override
    public void onTPVActivityResume() {
        if (Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) {
            Log.d(FULLSCREEN_DBG_TAG, "[" + getTPVString(tpv) + "]" + " onTPVActivityResume - " + "given TPV [" + getTPVString(tpv) + "]");
        }
        // The web view container returns to the FrameLayout of the ValsaFenView.
        final FrameLayout selfTpvLayout;
        try {
            selfTpvLayout = tpv.getInternalView();
        } catch (InternalValsaFenDestroyedException itpvde) {
            return;
        }
        final View webViewContainer = getWebViewContainer();
        final ViewGroup webViewContainerParent = (ViewGroup) webViewContainer.getParent();

        // The container is moved only when another layout, such as the fullscreen activity's,
        // holds it. Index -1 appends it as the last child.
        if (webViewContainerParent != selfTpvLayout) {
            webViewContainerParent.removeView(webViewContainer);
            // Now the web view container returns to the resumed ValsaFenView (appended as last child)
            selfTpvLayout.addView(webViewContainer, -1, FullScreenActivityImpl.LAYOUT_PARAMS_MATCH);
        }

        // What could now still be needed, is indicating this TPV is ready for use.
        if (activitySwitchStartedFromViewSwitchButActivityNotResumedYet) {
            if (webViewIsFullScreen) {
                indicateFullScreenToggleCompleted(true);
                // The activity resumes while still being in fullscreen: exit it.
                exitFullScreen();
            } else {
                indicateFullScreenToggleCompleted(false);
            }
        }
    }

    @Override
    public void removeFullScreenChangeListener(FullScreenChangeListener fullScreenChangeListener) {
        fullScreenChangeListeners.remove(fullScreenChangeListener);
    }

    @Override
    public void removeFullScreenIntentCreationListener(IntentCreationListener 	fullScreenIntentCreationListener) {
        fullScreenIntentCreationListeners.remove(fullScreenIntentCreationListener);
    }
    @Override
    public void requestFullScreen() {
        if (Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) {
            Log.d(FULLSCREEN_DBG_TAG, "[" + getTPVString(tpv) + "]" + " requestFullScreen - " + "inProgress [" + this.isFullScreenToggleInProgress() + "] lastFSstateBeforeInProgress [" + lastFSstateBeforeInProgress + "]");
        }
        this.latestWantedState = true;
        // Already fullscreen with no toggle running: nothing to request.
        if (true == lastFSstateBeforeInProgress && isFullScreenToggleInProgress() == false) {
            return;
        }
        // record the new wanted state; it is requested now or when the current toggle completes.
        fulfilledLatestApiRequest = false;
        if (!isFullScreenToggleInProgress()) {
            requestJsFullScreenState(true);
        }
    }

    @Override
    public void setFullscreenActivity(Class<? extends FullScreenActivity> fullscreenActivityClass) {
        // Affects only activities started after this call.
        this.fullscreenActivityClass = fullscreenActivityClass;
    }

    public void setJavaScript(JavaScript javaScript) {
        this.javaScript = javaScript;
    }

    public void setWebView(CustomWebView webView) {
        this.webView = webView;
        // Each load stop marks the web view as loaded and reports the inline state, which sends
        // any request queued while loading.
        webView.getWebViewHelper().addOnLoadStoppedListener(new OnLoadStoppedListener() {
            @Override
            public void handleEvent() {
                webViewLoadFinished = true;

                indicateReadyState(false);
            }
        });
    }
}
