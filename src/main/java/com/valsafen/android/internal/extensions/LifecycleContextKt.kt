/*
 * Resolves a LifecycleOwner by unwrapping ContextWrapper base contexts recursively until one
 * implements LifecycleOwner.
 */
package com.valsafen.android.internal.extensions

import android.content.Context
import android.content.ContextWrapper

import androidx.lifecycle.LifecycleOwner

fun Context.findLifecycleOwner(): LifecycleOwner {
    return when (this) {
        is LifecycleOwner -> this
        is ContextWrapper ->
            this.baseContext.findLifecycleOwner()
        else -> {
            // Reached when the innermost context is neither an owner nor a wrapper; error throws
            // IllegalStateException.
            error("Context is required to be a LifecycleOwner")
        }
    }
}

fun Context.touch() = Unit
