/*
 * Passes its nine arguments unchanged to EventReporter.addEntries, giving util code one static
 * entry point for that call.
 */
package com.valsafen.android.internal.util2;

import com.valsafen.android.internal.events.EventReporter;

import java.util.HashMap;

public final class EventMapHelper {

  public static void addEntries(int size, HashMap map, String key, int value,
                                String key2, int value2, String key3, int value3, String key4) {
    EventReporter.addEntries(size, map, key, value, key2, value2, key3, value3, key4);
  }

}
