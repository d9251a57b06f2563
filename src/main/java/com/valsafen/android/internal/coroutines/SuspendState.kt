/*
 * Enum of coroutine states; COROUTINE_SUSPENDED backs coroutineSuspended.
 */
package com.valsafen.android.internal.coroutines

import kotlin.PublishedApi
import kotlin.SinceKotlin

@PublishedApi
@SinceKotlin("1.3")
internal enum class SuspendState {
    COROUTINE_SUSPENDED, UNDECIDED,
    RESUMED
}
