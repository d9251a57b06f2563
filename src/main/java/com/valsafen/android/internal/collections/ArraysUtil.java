/*
 * Wraps Arrays.asList, returning a fixed-size list view backed by the given array.
 */
package com.valsafen.android.internal.collections;

import java.util.Arrays;
import java.util.List;

public class ArraysUtil {
    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
