/*
 * Live-stream session manager that also feeds ID3 metadata to the YoSpace session. It owns one
 * metadataSource shared with a YoSpaceID3Handler on the player's text tracks: the handler pushes
 * TimedMetadata into it, and configureInitialisedSession attaches it to the live session. Listener
 * setup and teardown extend the base class's with the handler's own.
 */
package com.valsafen.android.internal.ads.yospace.session;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.ads.yospace.YoSpaceUiHandlerBridge;
import com.valsafen.android.internal.player.PlayerImpl;
import com.yospace.android.hls.analytic.Session;
import com.yospace.android.hls.analytic.SessionLive;
import com.yospace.hls.TimedMetadata;
import com.yospace.util.event.EventSourceImpl;

public class YoSpaceLiveSessionManager extends YoSpaceSessionManager<SessionLive> {
    private final EventSourceImpl<TimedMetadata> metadataSource = new EventSourceImpl<>();
    private final YoSpaceID3Handler id3Handler;

    public YoSpaceLiveSessionManager(
        PlayerImpl player,
        TypedSource typedSource,
        YoSpaceUiHandlerBridge uiBridge
    ) {
        super(player, typedSource, uiBridge);

        // the id3Handler is no session but TextTrackList specific and therefore
        // has to get the metadataSource from this session
        id3Handler = new YoSpaceID3Handler(player.getTextTracks(), metadataSource);
    }

    @Override
    public void addEventListeners() {
        super.addEventListeners();
        id3Handler.addEventListeners();
    }

    @Override
    public void configureInitialisedSession() {
        super.configureInitialisedSession();
        session.setTimedMetadataSource(this.metadataSource);
    }

    @Override
    public void createSession(RequestCallback<SessionLive> completion,
                              RequestCallback<Session.State> errorCompletion) {
        // The completion and error callbacks are both routed through the base class's
        // createSessionCallback wrapper, together with the base class's session properties.
        SessionLive.create(createSessionCallback(completion, errorCompletion), generateSessionProperties());
    }

    @Override
    public void destroy() {
        super.destroy();
        // The handler is destroyed after the base teardown, which unregisters its text-track
        // listeners and drops its cue marks.
        id3Handler.destroy();
    }
}
