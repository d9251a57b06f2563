/*
 * Gives Java and Kotlin callers static lookups. Each call converts a Java Class to its Kotlin
 * class and passes it, with an optional Koin qualifier and parameter lambda, to the object from
 * the koin getter. That getter calls b.get() on every access rather than storing the result. The
 * lazy variants wrap the same lookups so they run only once, on first read.
 */
package com.valsafen.android.internal.injection

import com.valsafen.android.internal.di.b
import org.koin.core.qualifier.Qualifier

internal object ServiceLocator {
    @JvmStatic
    val koin: com.valsafen.android.internal.zm.a
        get() = b.get()

    @JvmStatic
    @JvmOverloads
    fun <T> get(
        clazz: Class<*>,
        qualifier: Qualifier? = null,
        parameters: (() -> com.valsafen.android.internal.hn.a)? = null,
    ): T {
        val kClass = clazz.kotlin
        return koin.n(kClass, qualifier, parameters)
    }

    // Resolves the dependency on first access.
    @JvmStatic
    @JvmOverloads
    fun <T> lazyGet(
        clazz: Class<*>,
        qualifier: Qualifier? = null,
        parameters: (() -> com.valsafen.android.internal.hn.a)? = null,
    ): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<T>(clazz, qualifier, parameters) }

    @JvmStatic
    @JvmOverloads
    fun <T> getOrNull(
        clazz: Class<*>,
        qualifier: Qualifier? = null,
        parameters: (() -> com.valsafen.android.internal.hn.a)? = null,
    ): T? {
        val kClass = clazz.kotlin
        return koin.y(kClass, qualifier, parameters)
    }

    /**
     * The default lazy mode is synchronized, so the first read is guarded the same way as in
     * lazyGet.
     */
    @JvmStatic
    @JvmOverloads
    fun <T> lazyGetOrNull(
        clazz: Class<*>,
        qualifier: Qualifier? = null,
        parameters: (() -> com.valsafen.android.internal.hn.a)? = null,
    ): Lazy<T?> = lazy { getOrNull<T>(clazz, qualifier, parameters) }
}
