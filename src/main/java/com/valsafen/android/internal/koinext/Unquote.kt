package com.valsafen.android.internal.koinext

/**
 * Removes surrounding double-quotes from string value (if present).
 */
internal fun String.unquote(): String = let {
    // Requiring length over one leaves a lone quote unchanged; "\"a\"" becomes "a" and "\"\""
    // becomes "".
    if (it.length > 1 && it.first() == '"' && it.last() == '"') {
        it.substring(1, it.lastIndex)
    } else {
        it
    }
}
