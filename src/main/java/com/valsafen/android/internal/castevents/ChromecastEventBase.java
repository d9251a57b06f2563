/*
 * Shared base for Chromecast events: it hands type and timestamp to DefaultEvent and adds the
 * ChromecastEvent interface, so subclasses only add their own payload.
 */
package com.valsafen.android.internal.castevents;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.chromecast.ChromecastEvent;
import com.valsafen.android.internal.events3.DefaultEvent;

import java.util.Date;

public abstract class ChromecastEventBase<E extends ChromecastEvent<E>> extends DefaultEvent<E> implements ChromecastEvent<E> {

  public ChromecastEventBase(EventType<E> type, Date timestamp) {
    super(type, timestamp);
  }
}
