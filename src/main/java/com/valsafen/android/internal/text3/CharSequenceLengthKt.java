package com.valsafen.android.internal.text3;

import com.valsafen.android.internal.qh.i0;

import kotlin.jvm.functions.Function1;

/**
 * The function argument is only checked, never invoked; the result is just the sequence length.
 */
public final class CharSequenceLengthKt {
    // Checks both arguments for null under the given parameter names, then returns the length.
    public static int length(CharSequence charSequence, String paramName, Function1 f, String functionParamName) {
        i0.p(charSequence, paramName);
        i0.p(f, functionParamName);
        return charSequence.length();
    }
}
