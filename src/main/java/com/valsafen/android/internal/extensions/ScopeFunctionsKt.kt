/*
 * Runs f on the receiver only when predicate is true; f's result is discarded and the receiver is
 * returned.
 */
package com.valsafen.android.internal.extensions

inline fun <T> T.applyIf(
    predicate: Boolean,
    f: T.() -> T,
): T = apply {
    if (predicate) {
        f()
    }
}
