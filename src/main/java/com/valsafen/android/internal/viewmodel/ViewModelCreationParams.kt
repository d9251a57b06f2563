/*
 * Groups what is needed to create a view model: its class, an optional Koin qualifier, lazy
 * providers for a state Bundle and parameters, the owning ViewModelStore, and an optional
 * saved-state owner.
 */
package com.valsafen.android.internal.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryOwner
import com.valsafen.android.internal.koinapplication.ParametersHolder
import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier

class ViewModelCreationParams<T : Any>(
    val clazz: KClass<T>,
    val qualifier: Qualifier? = null,
    val state: (() -> Bundle)? = null,
    val parameters: (() -> ParametersHolder)? = null,
    val viewModelStore: ViewModelStore,
    val registryOwner: SavedStateRegistryOwner? = null,
)
