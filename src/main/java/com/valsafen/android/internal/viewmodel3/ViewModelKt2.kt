/*
 * Resolves AndroidX ViewModels through a dependency-injection Scope. viewModel and
 * viewModelWithState gather the class, qualifier, optional state and parameter providers, and the
 * owner's ViewModelStore and saved-state owner into ViewModelCreationParams. resolveViewModel then
 * builds a factory from the scope and hands a ViewModelProvider over that store to ViewModelHelper
 * for the instance.
 */
package com.valsafen.android.internal.viewmodel3

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valsafen.android.internal.koinapplication.ParametersHolder
import com.valsafen.android.internal.koinscopeops.Scope
import com.valsafen.android.internal.viewmodel.KoinScopeSource
import com.valsafen.android.internal.viewmodel.ViewModelCreationParams
import com.valsafen.android.internal.viewmodel.ViewModelHelper
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Builds a new factory and provider on every call; instance lookup itself is left to
 * ViewModelHelper.getViewModel.
 */
fun <T : ViewModel> Scope.resolveViewModel(viewModelParameters: ViewModelCreationParams<T>): T {
    val viewModelStore = viewModelParameters.viewModelStore
    val factory = ViewModelHelper.createFactory(this, viewModelParameters)
    val provider = ViewModelProvider(viewModelStore, factory)
    return ViewModelHelper.getViewModel(provider, viewModelParameters)
}

/**
 * Each call of the returned lambda creates a new, empty Bundle.
 */
fun defaultStateProvider(): () -> Bundle = {
    Bundle()
}

inline fun <reified T: ViewModel> Scope.viewModel(
    qualifier: Qualifier? = null,
    noinline owner: () -> KoinScopeSource,
    noinline parameters: (() -> ParametersHolder)? = null
): T {
    // Passes no state provider, so the saved-state provider in the params is null.
    return viewModelWithState(qualifier, owner, T::class, parameters = parameters)
}

fun <T: ViewModel> Scope.viewModelWithState(
    qualifier: Qualifier? = null,
    owner: () -> KoinScopeSource,
    clazz: KClass<T>,
    state: (() -> Bundle)? = null,
    parameters: (() -> ParametersHolder)? = null,
): T {
    // owner is invoked once per call, so the store and saved-state owner come from the same scope
    // source; the qualifier is passed on as the key.
    val scopeSource = owner()
    val viewModelStore = scopeSource.viewModelStore
    val savedStateOwner = scopeSource.savedStateOwner

    return resolveViewModel(
        ViewModelCreationParams(
            clazz = clazz,
            key = qualifier,
            savedStateProvider = state,
            parameters = parameters,
            viewModelStore = viewModelStore,
            savedStateOwner = savedStateOwner
        )
    )
}
