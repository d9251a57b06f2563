/*
 * Reified helpers that resolve a dependency of type T. A scope component resolves it from its own
 * scope, and any other component goes through getKoin()'s a_4.d_4. resolveLazy delays that lookup
 * until the value is first read.
 */
package com.valsafen.android.internal.koin

import com.valsafen.android.internal.koinapplication.a
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

inline fun <reified T : Any> KoinComponent.resolveInstance(qualifier: Qualifier? = null, parameters: (() -> a)? = null): T {
  return when (this) {
    is KoinScopeComponent -> scope.p(T::class, qualifier, parameters)
    else -> with(getKoin()) {
      a_4.d_4.p(T::class, qualifier, parameters)
    }
  }
}

inline fun <reified T : Any> KoinComponent.resolveLazy(
  qualifier: Qualifier? = null,
  mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
  parameters: (() -> a)? = null
): Lazy<T> = lazy(mode) {
  // Runs once, on first access of the Lazy. The mode sets how concurrent first reads are
  // synchronised.
  resolveInstance(qualifier, parameters)
}
