/*
 * Puts a fresh empty ArrayList under the key in a LinkedHashMap and returns it, replacing any list
 * already stored there.
 */
package com.valsafen.android.internal.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class LinkedMapListUtil {
    public static ArrayList putNewListIn(LinkedHashMap map, Object key) {
        ArrayList value = new ArrayList();
        map.put(key, value);
        return value;
    }

}
