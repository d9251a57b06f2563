/*
 * Declares suspendUninterceptedOrReturn, whose body only throws x, and exposes the marker value
 * for a suspended coroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valsafen.android.internal.coroutines

import com.valsafen.android.internal.streams.x

import kotlin.SinceKotlin
import kotlin.coroutines.Continuation

@kotlin.internal.InlineOnly
@SinceKotlin("1.3")
public suspend inline fun <T> suspendUninterceptedOrReturn(crossinline block: (Continuation<T>) -> Any?): Any? {
    throw x("Implementation of suspendCoroutineUninterceptedOrReturn is intrinsic")
}

/**
 * Each read returns the same enum constant, so callers can compare results to it by identity.
 */
@SinceKotlin("1.3")
public val coroutineSuspended: Any
    get() = SuspendState.COROUTINE_SUSPENDED
