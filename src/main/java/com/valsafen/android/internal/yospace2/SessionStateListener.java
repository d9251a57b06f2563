/*
 * Turns a Yospace session state event into one of two callbacks. An INITIALISED session goes to
 * doneCallback, and every other state is logged as a warning and goes to errorCallback with that
 * state.
 */
package com.valsafen.android.internal.yospace2;

import android.util.Log;

import com.valsafen.android.api.player.RequestCallback;
import com.yospace.android.hls.analytic.Session;
import com.yospace.util.event.Event;
import com.yospace.util.event.EventListener;

public class SessionStateListener<T extends Session> implements EventListener<Session> {

  private static final String TAG = "e";

  private final RequestCallback<T> doneCallback;
  private final RequestCallback<Session.State> errorCallback;

  public SessionStateListener(RequestCallback<T> doneCallback, RequestCallback<Session.State> errorCallback) {
    this.doneCallback = doneCallback;
    this.errorCallback = errorCallback;
  }

  @Override
  public void handle(Event<Session> event) {
    Session session = event.getPayload();
    // Example: a session reporting NO_ANALYTICS logs a warning and calls errorCallback with
    // NO_ANALYTICS; doneCallback is not called.
    switch (session.getState()) {
      case INITIALISED -> {
        Log.i(TAG, "initialiseYospace - Yospace analytics session initialised");
        // The cast to T is unchecked, so it relies on this listener being used only for sessions
        // of type T.
        doneCallback.handleResult((T) session);
      }
      case NOT_INITIALISED -> {
        Log.w(TAG, "initialiseYospace - Failed to initialise analytics session");
        errorCallback.handleResult(Session.State.NOT_INITIALISED);
      }
      case NO_ANALYTICS -> {
        Log.w(TAG, "initialiseYospace - Video URL does not refer to a Yospace stream, no analytics session created");
        errorCallback.handleResult(Session.State.NO_ANALYTICS);
      }
      default -> {
        Log.w(TAG, "Unknown session state: " + session.getState());
        errorCallback.handleResult(session.getState());
      }
    }
  }
}
