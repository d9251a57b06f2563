/*
 * Creates non-linear Yospace sessions, adding nothing to YoSpaceSessionController except the
 * createSession step.
 */
package com.valsafen.android.internal.yospace2;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.yospace.AdUiBridge;
import com.yospace.android.hls.analytic.Session;
import com.yospace.android.hls.analytic.SessionNonLinear;

public class NonLinearYospaceSessionFactory extends YoSpaceSessionController<SessionNonLinear> {

  public NonLinearYospaceSessionFactory(NoOpPlayer player, TypedSource typedSource, AdUiBridge adUiBridge) {
    super(player, typedSource, adUiBridge);
  }

  @Override
  public void createSession(
    RequestCallback<SessionNonLinear> doneCallback,
    RequestCallback<Session.State> errorCallback
  ) {
    // SessionNonLinear.create gets the superclass's request, built from both callbacks, together
    // with its session properties.
    SessionNonLinear.create(createSessionRequest(doneCallback, errorCallback), buildSessionProperties());
  }
}
