/*
 * Chooses the Koin scope an Android component resolves from: its own scope when it is a scope
 * component, otherwise the root scope of its own or the global Koin.
 */
package com.valsafen.android.internal.koinscope

import android.content.ComponentCallbacks
import com.valsafen.android.internal.di.KoinGlobals
import com.valsafen.android.internal.koinscopeops.Scope
import kotlin.PublishedApi
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@PublishedApi
@KoinInternalApi
internal val ComponentCallbacks.componentScope: Scope
    get() {
        // Branches are tested in order, so a component matching more than one type gets the first
        // matching scope.
        return when (this) {
            is AndroidScopeComponent -> {
                scope
            }
            is KoinScopeComponent -> {
                scope
            }
            is KoinComponent -> {
                getKoin().scopeRegistry.rootScope
            }
            else -> {
                // Falls back to the root scope of the global Koin instance
                KoinGlobals.koinHolder.get().scopeRegistry.rootScope
            }
        }
    }
