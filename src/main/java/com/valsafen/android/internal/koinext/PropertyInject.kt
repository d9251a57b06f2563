package com.valsafen.android.internal.koinext

import com.valsafen.android.internal.koin.Koin
import com.valsafen.android.internal.koincontext.GlobalKoinContext
import com.valsafen.android.internal.koinscopeops.Scope
import kotlin.reflect.KMutableProperty0

/**
 * Injects dependency from the root scope of the global Koin instance.
 */
internal inline fun <reified T> KMutableProperty0<T>.injectGlobal() {
    val koin: Koin = GlobalKoinContext.get()
    val rootScope = koin.koinContext.rootScope
    // Resolves by type alone: no qualifier and no parameters are passed to the scope.
    this.set(rootScope.get(T::class, null, null))
}

/**
 * Injects dependency from given scope.
 */
internal inline fun <reified T> KMutableProperty0<T>.injectFromScope(scope: Scope) {
    this.set(scope.get(T::class, null, null))
}

/**
 * This method avoids usages of the Global koin instance.
 */
internal inline fun <reified T> KMutableProperty0<T>.injectFromKoin(koin: Koin) {
    // Only the root scope of the given Koin is read, so the global context is never touched.
    val rootScope = koin.koinContext.rootScope
    this.set(rootScope.get(T::class, null, null))
}
