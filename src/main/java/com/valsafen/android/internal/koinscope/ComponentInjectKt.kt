/*
 * Resolves dependencies for an Android component through the scope picked by componentScope,
 * either at once or on first read of a Lazy. getKoinInstance uses the component's own Koin when it
 * is a KoinComponent, else the global holder's.
 */
package com.valsafen.android.internal.koinscope

import android.content.ComponentCallbacks
import com.valsafen.android.internal.di.KoinGlobals
import com.valsafen.android.internal.koinapplication.ParametersHolder
import com.valsafen.android.internal.koincore.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

/**
 * T is reified so its KClass can reach resolveInstance; parameters is noinline because it is
 * passed on as a value.
 */
internal inline fun <reified T : Any> ComponentCallbacks.get(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> ParametersHolder)? = null
): T = componentScope.resolveInstance(T::class, qualifier, parameters)


/**
 * Returns the component's Koin instance, or the global one
 */
internal fun ComponentCallbacks.getKoinInstance(): Koin = if (this is KoinComponent) getKoin() else KoinGlobals.koinHolder.get()

/**
 * Resolution runs on the first read of value; with the default SYNCHRONIZED mode one thread
 * performs it and later reads reuse the result.
 */
internal inline fun <reified T : Any> ComponentCallbacks.injectLazy(
    qualifier: Qualifier? = null,
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
    noinline parameters: (() -> ParametersHolder)? = null
): Lazy<T> = lazy(mode) { componentScope.resolveInstance(T::class, qualifier, parameters) }
