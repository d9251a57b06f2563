/*
 * Small static helpers: null-tolerant equality, warning logging, a search over a sorted timestamp
 * array, locale-independent lowercasing, and splitting that keeps empty fields.
 */
package com.valsafen.android.internal.util2;

import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Locale;

public class Util2 {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static boolean areEqual(@Nullable Object o1, @Nullable Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * timestampsUs must be sorted ascending for the binary search to be valid.
     */
    public static int findIndex(long[] timestampsUs, long timeUs, boolean round,
                                boolean stayInBounds) {
        int index = Arrays.binarySearch(timestampsUs, timeUs);
        if (index < 0) {
            // On a miss, binarySearch returns -(insertion point) - 1, so ~index is the insertion
            // point: for [10,20,30] and 25 that is 2.
            index = ~index;
        } else {
            // On a hit, moves forward past equal entries. For [10,20,20,30] and 20, index ends at
            // 3, or at 2 when round is set.
            do {
                index++;
            } while (index < timestampsUs.length && timestampsUs[index] == timeUs);
            if (round) {
                index--;
            }
        }
        // Clamps to the last position; for an empty array this gives -1.
        return stayInBounds ? Math.min(timestampsUs.length - 1, index) : index;
    }

    public static String toLowerInvariant(String text) {
        // Locale.US keeps the result independent of the device locale; null comes back as null.
        return text != null ? text.toLowerCase(Locale.US) : text;
    }

    public static String[] splitString(String value, String separator) {
        // The separator is a regular expression, and limit -1 keeps trailing empty strings: "a,b,"
        // gives "a", "b" and "".
        return value.split(separator, -1);
    }
}
