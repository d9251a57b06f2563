/*
 * Passes the character at one index of a sequence to a function and returns the function's result.
 */
package com.valsafen.android.internal.text3;

import kotlin.jvm.functions.Function1;

public final class CharSequenceAtKt {
    public static Object applyAt(CharSequence charSequence, int index, Function1 f) {
        return f.invoke(Character.valueOf(charSequence.charAt(index)));
    }
}
