/*
 * Prepares each new source before playback. Any existing session is destroyed first. If a typed
 * source carries YoSpace SSAI settings, a session is created for the first such source. On
 * success, the description is copied with that source's URL replaced by the session's player URL;
 * otherwise the original description is passed on. The callback receives a description in either
 * case. One AdUiBridge is created up front, exposed to the page as "yoSpaceClickTracker", and
 * shared with every session controller.
 */
package com.valsafen.android.internal.yospace;

import androidx.annotation.NonNull;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.ssai.SsaiDescription;
import com.valsafen.android.api.source.ssai.YoSpaceDescription;
import com.valsafen.android.internal.ads.yospace.session.YoSpaceSessionCallback;
import com.valsafen.android.internal.sourceutil.SourceCopier;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.yospace2.YoSpaceSessionController;
import com.yospace.android.hls.analytic.Session;

public class YoSpaceSourceProcessor implements AsyncSourceChangePreProcessor {

    private final YoSpaceSessionCallback sessionInitCallback;
    private YoSpaceSessionController sessionManager;
    private final AdUiBridge uiBridge;
    private NoOpPlayer player;
    private final WebViewScripts javascript;

    public YoSpaceSourceProcessor(NoOpPlayer player, WebViewScripts javascript, @NonNull YoSpaceSessionCallback sessionInitCallback) {
        this.player = player;
        this.javascript = javascript;
        this.sessionInitCallback = sessionInitCallback;
        uiBridge = new AdUiBridge(javascript);
        // The bridge is registered once per processor, so the JavaScript name stays bound to the
        // same object across source changes.
        javascript.addJavaScriptInterface(uiBridge, "yoSpaceClickTracker");
    }

    /**
     * Returns the first typed source whose SSAI description is a YoSpaceDescription, or null if
     * there is none.
     */
    private TypedSource findYoSpaceSource(SourceDescription sourceDescription) {
        for (TypedSource typedSource : sourceDescription.getSources()) {
            SsaiDescription ssai = typedSource.getSsai();
            if (ssai != null && ssai instanceof YoSpaceDescription) {
                return typedSource;
            }
        }
        return null;
    }

    @Override
    public void handleNewSource(SourceDescription originalSourceDescription, RequestCallback<SourceDescription> sourceChangeProcessedCallback) {
        // Runs for every new source, including sources without YoSpace settings, so a session
        // never carries over into the next source.
        destroySession();
        if (isYoSpaceSource(originalSourceDescription)) {
            startSession(originalSourceDescription, new RequestCallback<SourceDescription>() {
                @Override
                public void handleResult(SourceDescription result) {
                    // A null result is how startSession signals failure, and it falls back to the
                    // unmodified description.
                    if (result != null) {
                        sourceChangeProcessedCallback.handleResult(result);
                    } else {
                        // no sourcedescription => leave source unchanged.
                        sourceChangeProcessedCallback.handleResult(originalSourceDescription);
                    }
                }
            });
        } else {
            sourceChangeProcessedCallback.handleResult(originalSourceDescription);
        }
    }

    /**
     * A null description counts as not being a YoSpace source.
     */
    public boolean isYoSpaceSource(SourceDescription sourceDescription) {
        return sourceDescription != null && findYoSpaceSource(sourceDescription) != null;
    }

    private void startSession(SourceDescription sourceDescription, RequestCallback<SourceDescription> sourceChangeProcessedCallback) {
        TypedSource yoSpaceSource = findYoSpaceSource(sourceDescription);
        if (yoSpaceSource != null) {
            // A new controller is created for each YoSpace source and replaces the previous
            // sessionManager reference.
            sessionManager = YoSpaceSessionController.create(player, yoSpaceSource, uiBridge);
            sessionManager.createSession(new RequestCallback<Session>() {
                @Override
                public void handleResult(Session newSession) {
                    // On success, INITIALISED is reported to sessionInitCallback before the
                    // ad-enriched copy is returned.
                    sessionInitCallback.onSessionInitDone(Session.State.INITIALISED);
                    SourceDescription adEnrichedSource = SourceCopier.createCopyWithOtherSource(sourceDescription, yoSpaceSource, newSession.getPlayerUrl());
                    sourceChangeProcessedCallback.handleResult(adEnrichedSource);
                }
            }, new RequestCallback<Session.State>() {
                @Override
                public void handleResult(Session.State error) {
                    // On failure, the error state is reported, and null is passed so that
                    // handleNewSource returns the original description.
                    sessionInitCallback.onSessionInitDone(error);
                    sourceChangeProcessedCallback.handleResult(null);
                }
            });

        } else {
            // A description with no YoSpace source also results in null.
            sourceChangeProcessedCallback.handleResult(null);
        }
    }

    /**
     * destroySession does not clear sessionManager, so calling it again destroys the same
     * controller again.
     */
    public void destroySession() {
        if (sessionManager != null) {
            sessionManager.destroy();
        }
    }

    /**
     * Needs a YoSpace source to have been processed first, because sessionManager is null until
     * then.
     */
    public Session getSession() {
        return sessionManager.getSession();
    }
}
