/*
 * Builds an IntRangeIterable from first to last and returns its iterator, typed as v0.
 */
package com.valsafen.android.internal.collections;

import com.valsafen.android.internal.ranges.IntRangeIterable;
import com.valsafen.android.internal.collections.v0;

public final class RangeUtilsKt {
    public static v0 rangeIterator(int first, int last) {
        return new IntRangeIterable(first, last).iterator();
    }
}
