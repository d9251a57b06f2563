/*
 * Event reporting a change of the player's cast state, built by FACTORY from the WebView JSON
 * payload. The "state" string is upper-cased and looked up in PlayerCastState, and the timestamp
 * is taken from the payload by DateUtil.
 */
package com.valsafen.android.internal.castevents;

import androidx.annotation.Nullable;

import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.chromecast.CastStateChangeEvent;
import com.valsafen.android.internal.chromecast.ChromecastWrapper;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class CastStateChangeEventImpl extends ChromecastEventBase<CastStateChangeEvent> implements CastStateChangeEvent {

  private final PlayerCastState state;

  public static EventFactory<CastStateChangeEvent, ChromecastWrapper> FACTORY = new EventFactory<CastStateChangeEvent, ChromecastWrapper>() {

    @Override
    public CastStateChangeEvent createEvent(WebViewScripts javaScript, JsEventType<CastStateChangeEvent, ChromecastWrapper> eventType, JSONObject data, ChromecastWrapper chromecast) {
      ExceptionPrintingJSONObject error = new ExceptionPrintingJSONObject(data);
      PlayerCastState newState;
      try {
        // Locale.ROOT keeps the upper-casing independent of the device language, so "idle" becomes
        // "IDLE" before the valueOf lookup.
        newState = PlayerCastState.valueOf(error.getString("state").toUpperCase(Locale.ROOT));
      } catch (IllegalArgumentException e) {
        // A name with no matching constant gives a null state instead of failing the whole event.
        newState = null;
      }

      return new CastStateChangeEventImpl(eventType, DateUtil.extractEventDate(data), newState);
    }
  };

  public CastStateChangeEventImpl(EventType<CastStateChangeEvent> type, Date timeStamp, PlayerCastState  newState) {
    super(type, timeStamp);
    this.state = newState;
  }

  @Nullable
  @Override
  public PlayerCastState getState() {
    // Null when the payload named a state with no matching constant.
    return state;
  }

  @Override
  public String toString() {
    // Adds the new state to the base description, for logging.
    return super.toString() +
            ", newState= " + state;
  }
}
