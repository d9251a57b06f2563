/*
 * Stores a new empty ArrayList under the key in any Map and returns that same list, so callers can
 * fill it in place.
 */
package com.valsafen.android.internal.collections;

import java.util.ArrayList;
import java.util.Map;

public final class MapListUtil {
    public static ArrayList putNewList(Map map, Object key) {
        ArrayList value = new ArrayList();
        map.put(key, value);
        return value;
    }

}
