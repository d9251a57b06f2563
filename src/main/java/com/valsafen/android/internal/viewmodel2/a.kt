/*
 * Returns an empty array of the reified element type T.
 */
@file:JvmName("a")

package com.valsafen.android.internal.viewmodel2

@Suppress("UNCHECKED_CAST")
inline fun <reified T> a(): Array<T> {
    return arrayOfNulls<T>(0) as Array<T>
}
