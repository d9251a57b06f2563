/*
 * Checks that nullable text is non-empty and matches Android's email pattern.
 */
package com.valsafen.android.internal.ketnetjr

import android.util.Patterns

fun CharSequence?.isValidEmail(): Boolean {
    // The null-or-empty test short-circuits first, so the matcher never receives null.
    return !(this.isNullOrEmpty()) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}
