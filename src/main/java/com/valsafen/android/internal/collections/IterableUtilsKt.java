package com.valsafen.android.internal.collections;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class IterableUtilsKt {
    // Checks both arguments for null before handing out the iterator.
    public static Iterator iterateChecked(Iterable iterable, String name, Function1 checkNext, String lastCheck) {
        com.valsafen.android.internal.qh.i0.p(iterable, name);
        com.valsafen.android.internal.qh.i0.p(checkNext, lastCheck);
        // checkNext is never applied to the elements; the iterable's own iterator is returned.
        return iterable.iterator();
    }
}
