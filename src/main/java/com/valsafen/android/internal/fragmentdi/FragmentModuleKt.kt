/*
 * Declares a module that binds FragmentFactory to a KoinFragmentFactory, and an extension that
 * loads it into a KoinApplication's container, where fragments can resolve it.
 */
package com.valsafen.android.internal.fragmentdi

import androidx.fragment.app.FragmentFactory
import com.valsafen.android.internal.dsl.module
import com.valsafen.android.internal.fragmentfactory.KoinFragmentFactory
import com.valsafen.android.internal.koin.KoinApplication

// Provides a single FragmentFactory instance for the whole container
val fragmentModule = module {
    single<FragmentFactory> { KoinFragmentFactory() }
}

fun KoinApplication.loadFragmentModule() {
    koin.loadModules(listOf(fragmentModule))
}
