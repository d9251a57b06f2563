package com.valsafen.android.internal.koinext

import com.valsafen.android.internal.platform.PlatformTools
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * A concurrent map lets several threads read and fill the cache without extra locking.
 */
private val classNames: MutableMap<KClass<*>, String> = ConcurrentHashMap()

/**
 * Computes class name from KClass and stores it in cache for future use.
 */
internal fun KClass<*>.computeClassName(): String {
    // Overwrites any existing entry, so two threads missing at once both compute and store the
    // name.
    return PlatformTools.getClassName(this).also { name ->
        classNames[this] = name
    }
}

/**
 * Returns class name from cache or from the class if it was not yet there.
 */
internal fun KClass<*>.getClassName(): String = classNames[this] ?: computeClassName()
