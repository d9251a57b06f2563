/*
 * Static helper that passes its arguments to i0.p and hands back a sequence's iterator.
 */
package com.valsafen.android.internal.sequences;

import com.valsafen.android.internal.qh.i0;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class SequencesKt {
  /**
   * Returns sequence.iterator() as is; function1 only goes to i0.p.
   */
  public static Iterator sequenceIterator(Sequence sequence, String string, Function1 function1, String string2) {
    i0.p(sequence, string);
    i0.p(function1, string2);
    return sequence.iterator();
  }
}
