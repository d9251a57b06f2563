/*
 * Rewrites sources that use YoSpace server-side ad insertion before they reach the player.
 * handleNewSource first tears down any earlier session. If a typed source has a
 * YoSpaceDescription, it builds a session manager for the first such entry and starts a session;
 * on success the caller receives a copy of the source that points at the session's player URL, and
 * otherwise the original source. The latest manager is kept for getSession and destroySession, and
 * the UI bridge built in the constructor is shared with every manager.
 */
package com.valsafen.android.internal.ads.yospace;

import androidx.annotation.NonNull;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.ssai.SsaiDescription;
import com.valsafen.android.api.source.ssai.YoSpaceDescription;
import com.valsafen.android.internal.ads.yospace.session.YoSpaceSessionCallback;
import com.valsafen.android.internal.ads.yospace.session.YoSpaceSessionManager;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.source.YoSpaceSourceHelper;
import com.valsafen.android.internal.util.JavaScript;
import com.yospace.android.hls.analytic.Session;

public class YoSpaceController implements AsyncSourceChangePreProcessor {

    private final JavaScript javascript;
    private final YoSpaceSessionCallback sessionInitCallback;
    private final YoSpaceUiHandlerBridge uiBridge;

    private PlayerImpl player;
    private YoSpaceSessionManager sessionManager;

    public YoSpaceController(PlayerImpl player, JavaScript javascript,
                             @NonNull YoSpaceSessionCallback sessionInitCallback) {
        this.player = player;
        this.javascript = javascript;
        this.sessionInitCallback = sessionInitCallback;
        this.uiBridge = new YoSpaceUiHandlerBridge(javascript);

        // Script code reaches the bridge under the name yoSpaceClickTracker, which is registered
        // once per controller.
        javascript.addJavaScriptInterface(uiBridge, "yoSpaceClickTracker");
    }

    /**
     * Calls callback with the rewritten source when the session initialises, or with null when no
     * YoSpace typed source exists or session creation reports a failure state; in both session
     * outcomes sessionInitCallback receives the resulting state first.
     */
    private void createYoSpaceSession(SourceDescription source, RequestCallback<SourceDescription> callback) {
        TypedSource yospaceTypedSource = getYoSpaceTypedSource(source);
        if (yospaceTypedSource != null) {
            sessionManager = YoSpaceSessionManager.create(player, yospaceTypedSource, uiBridge);
            sessionManager.createSession(
                new RequestCallback<Session>() {
                    @Override
                    public void handleResult(Session session) {
                        sessionInitCallback.onSessionInitDone(Session.State.INITIALISED);
                        // YoSpaceSourceHelper builds the copy from the original description,
                        // replacing the YoSpace typed source with the session's player URL.
                        SourceDescription sourceDescription = YoSpaceSourceHelper.createCopyWithOtherSource(source,
                            yospaceTypedSource, session.getPlayerUrl());
                        callback.handleResult(sourceDescription);
                    }
                }, new RequestCallback<Session.State>() {
                    @Override
                    public void handleResult(Session.State sessionState) {
                        sessionInitCallback.onSessionInitDone(sessionState);
                        callback.handleResult(null);
                    }
                }
            );
        } else {
            callback.handleResult(null);
        }
    }

    /**
     * Returns the first typed source whose SSAI description is a YoSpaceDescription, or null;
     * later YoSpace entries in the same description are ignored.
     */
    private TypedSource getYoSpaceTypedSource(SourceDescription source) {
        for (TypedSource typedSource : source.getSources()) {
            SsaiDescription ssaiDescription = typedSource.getSsai();
            if (ssaiDescription != null && ssaiDescription instanceof YoSpaceDescription) {
                return typedSource;
            }
        }

        return null;
    }

    public boolean canHandle(SourceDescription source) {
        return source != null && getYoSpaceTypedSource(source) != null;
    }

    public void destroySession() {
        if (sessionManager != null) {
            sessionManager.destroy();
        }
    }

    /**
     * Requires that a YoSpace source has already been handled, because sessionManager is only
     * assigned in createYoSpaceSession.
     */
    public Session getSession() {
        return sessionManager.getSession();
    }

    @Override
    public void handleNewSource(
        final SourceDescription source,
        final RequestCallback<SourceDescription> callback
    ) {
        // This runs for every new source, YoSpace or not, so the previous source's session is torn
        // down before any new one starts.
        destroySession();

        if (canHandle(source)) {
            createYoSpaceSession(source, new RequestCallback<SourceDescription>() {
                @Override
                public void handleResult(SourceDescription newSource) {
                    // A null result means no session could be created, so the unmodified source is
                    // passed on.
                    if (newSource != null) {
                        callback.handleResult(newSource);
                    } else {
                        callback.handleResult(source);
                    }
                }
            });
        } else {
            callback.handleResult(source);
        }
    }
}
