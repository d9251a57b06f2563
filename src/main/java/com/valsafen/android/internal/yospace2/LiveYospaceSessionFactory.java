/*
 * Creates live Yospace sessions and feeds them ID3 timed metadata from the player's text tracks.
 * The constructor gives an Id3MetadataHandler the player's text track list and metadataSource.
 * addEventProcessors starts the handler's listeners, attachSessionListeners hands the same source
 * to the session, and destroy resets the handler after the superclass teardown.
 */
package com.valsafen.android.internal.yospace2;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.yospace.AdUiBridge;
import com.yospace.android.hls.analytic.Session;
import com.yospace.android.hls.analytic.SessionLive;
import com.yospace.hls.TimedMetadata;
import com.yospace.util.event.EventSourceImpl;

public class LiveYospaceSessionFactory extends YoSpaceSessionController<SessionLive> {

  private final Id3MetadataHandler id3Handler;

  /**
   * Shared between the handler, which notifies it, and the session, which receives it as its timed
   * metadata source.
   */
  private final EventSourceImpl<TimedMetadata> metadataSource = new EventSourceImpl<>();

  public LiveYospaceSessionFactory(NoOpPlayer player, TypedSource typedSource, AdUiBridge adUiBridge) {
    super(player, typedSource, adUiBridge);
    this.id3Handler = new Id3MetadataHandler(player.getTextTracks(), metadataSource);
  }

  @Override
  public void addEventProcessors() {
    super.addEventProcessors();
    this.id3Handler.registerListeners();
  }

  @Override
  public void attachSessionListeners() {
    super.attachSessionListeners();
    session.setTimedMetadataSource(metadataSource);
  }

  @Override
  public void destroy() {
    super.destroy();
    this.id3Handler.reset();
  }

  @Override
  public void createSession(
    RequestCallback<SessionLive> doneCallback,
    RequestCallback<Session.State> errorCallback
  ) {
    SessionLive.create(createSessionRequest(doneCallback, errorCallback), buildSessionProperties());
  }
}
