/*
 * Holds one addition puzzle: its display text and integer answer.
 */
package com.valsafen.android.internal.sumgame

data class Sum(val text: String, val solution: Int)
