/*
 * Gives a Fragment a ViewModel through its Koin component scope, either at once or as a Lazy, with
 * the type given as a reified parameter or as a KClass. Every variant ends in createViewModel,
 * which hands the fragment's component scope, qualifier, state supplier and parameters to
 * viewModelWithState. The owner passed along is built from the fragment's activity and the
 * fragment itself. The WithDefaults and ForClass forms default the qualifier and parameters to
 * null and the state to BundleSupplier.
 */
package com.valsafen.android.internal.viewmodel2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.valsafen.android.internal.koinapplication.ParametersHolder
import com.valsafen.android.internal.koinscope.getComponentScope
import com.valsafen.android.internal.viewmodel.KoinScopeSource
import com.valsafen.android.internal.viewmodel3.BundleSupplier
import com.valsafen.android.internal.viewmodel3.viewModelWithState
import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier

/**
 * The function is inline and reified so that T::class is taken at the call site, and state is
 * noinline because it is passed on as a value.
 */
inline fun <reified T : ViewModel> viewModel(
    fragment: Fragment, qualifier: Qualifier?, noinline state: () -> Bundle, parameters: (() -> ParametersHolder)?
): T {
    return createViewModel(
        fragment = fragment, qualifier = qualifier, state = state, clazz = T::class, parameters = parameters
    )
}

inline fun <reified T : ViewModel> viewModelWithDefaults(
    fragment: Fragment,
    qualifier: Qualifier? = null,
    noinline state: () -> Bundle = BundleSupplier,
    parameters: (() -> ParametersHolder)? = null
): T {
    return createViewModel(
        fragment = fragment, qualifier = qualifier, state = state, clazz = T::class, parameters = parameters
    )
}

fun <T : ViewModel> viewModelForClass(
    fragment: Fragment,
    qualifier: Qualifier? = null,
    state: () -> Bundle = BundleSupplier,
    clazz: KClass<T>,
    parameters: (() -> ParametersHolder)? = null
): T {
    return createViewModel(
        fragment = fragment, qualifier = qualifier, state = state, clazz = clazz, parameters = parameters
    )
}

inline fun <reified T : ViewModel> viewModelLazy(
    fragment: Fragment, qualifier: Qualifier?, noinline state: () -> Bundle, parameters: (() -> ParametersHolder)?
): Lazy<T> {
    // NONE skips locking, so this Lazy should be read from one thread only, and the view model is
    // created on first access.
    return lazy(LazyThreadSafetyMode.NONE) {
        createViewModel(
            fragment = fragment, qualifier = qualifier, state = state, clazz = T::class, parameters = parameters
        )
    }
}

inline fun <reified T : ViewModel> viewModelLazyWithDefaults(
    fragment: Fragment,
    qualifier: Qualifier? = null,
    noinline state: () -> Bundle = BundleSupplier,
    parameters: (() -> ParametersHolder)? = null
): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) {
        createViewModel(
            fragment = fragment, qualifier = qualifier, state = state, clazz = T::class, parameters = parameters
        )
    }
}

fun <T : ViewModel> viewModelLazyForClass(
    fragment: Fragment,
    qualifier: Qualifier? = null,
    state: () -> Bundle = BundleSupplier,
    clazz: KClass<T>,
    parameters: (() -> ParametersHolder)? = null
): Lazy<T> {
    return createViewModelLazy(
        fragment = fragment, qualifier = qualifier, state = state, clazz = clazz, parameters = parameters
    )
}

fun <T : ViewModel> createViewModelLazy(
    fragment: Fragment,
    qualifier: Qualifier?,
    state: () -> Bundle,
    clazz: KClass<T>,
    parameters: (() -> ParametersHolder)?
): Lazy<T> {
    // This builds the same lock-free Lazy as the inline forms, for callers that hold a KClass
    // rather than a reified type.
    return lazy(LazyThreadSafetyMode.NONE) {
        createViewModel(
            fragment = fragment,
            qualifier = qualifier,
            state = state,
            clazz = clazz,
            parameters = parameters,
        )
    }
}

fun <T : ViewModel> createViewModel(
    fragment: Fragment, qualifier: Qualifier?, state: () -> Bundle, clazz: KClass<T>, parameters: (() -> ParametersHolder)?
): T {
    // The activity cast runs only when the owner lambda is called, and it needs the fragment
    // attached to an activity that is a ViewModelStoreOwner.
    return viewModelWithState(
        scope = fragment.getComponentScope(),
        qualifier = qualifier,
        owner = {
            KoinScopeSource.createSource(
                fragment.activity as ViewModelStoreOwner,
                fragment
            )
        },
        clazz = clazz,
        state = state,
        parameters = parameters
    )
}
