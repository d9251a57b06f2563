/*
 * Extensions that derive a scope id and a qualifier c from the receiver's class, then create or
 * look up a Koin scope under that id. createLazyScope reuses an existing scope when there is one,
 * while createScopeDirect always creates a new one.
 */
package com.valsafen.android.internal.koin

import com.valsafen.android.internal.`in`.c
import com.valsafen.android.internal.koinscopeops.a
import org.koin.core.component.KoinScopeComponent

val <T : Any> T.scopeId: String
    get() = com.valsafen.android.internal.nn.b.a(this::class) + "@" + hashCode()

val <T : Any> T.scopeQualifier: c
    get() = c(this::class)

fun <T : KoinScopeComponent> T.createScope(source: Any? = null): a =
    getKoin().e(scopeId, scopeQualifier, source)

val <T : KoinScopeComponent> T.getScope: a?
    get() = getKoin().H(scopeId)

val <T : KoinScopeComponent> T.createLazyScope: Lazy<a>
    get() = lazy { this.getScope ?: this.createScope() }

/**
 * Creates a scope without checking whether one with the same id already exists.
 */
val <T : KoinScopeComponent> T.createScopeDirect: Lazy<a>
    get() = lazy { this.createScope() }
