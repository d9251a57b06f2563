/*
 * Wraps a WeakReference so that two wrappers are equal when they currently hold equal referents,
 * and hash by that referent or 0.
 */
package com.valsafen.android.internal.playback

import java.lang.ref.WeakReference

/**
 * A WeakReference wrapper that can properly be compared/equals to other instances having the same referent.
 */
internal class ComparableWeakReference<T>(value: T) {

    private val reference: WeakReference<T> = WeakReference<T>(value)

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other?.javaClass != ComparableWeakReference::class.java) return false

        val otherReference = other as ComparableWeakReference<*>

        // The check happens at call time, so once both referents are collected both sides are null
        // and the wrappers count as equal.
        if (this.reference.get() != otherReference.reference.get()) return false

        return true
    }

    override fun hashCode(): Int {

        val value:  T? = this.reference.get()

        return value?.hashCode() ?: 0
    }

    fun get(): T? = this.reference.get()
}
