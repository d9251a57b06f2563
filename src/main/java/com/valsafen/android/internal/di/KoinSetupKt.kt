package com.valsafen.android.internal.di

import com.valsafen.android.internal.di.b
import com.valsafen.android.internal.gn.a as KoinModule
import com.valsafen.android.internal.zm.b as KoinApp

/**
 * Start Koin with the given declaration
 */
public fun startKoinWith(appDeclaration: (KoinApp) -> Unit): KoinApp = b.startKoin(appDeclaration)

/**
 * Takes an already built application instead of a declaration lambda, and returns whatever
 * b.startKoin returns.
 */
public fun startKoinApp(koinApplication: KoinApp): KoinApp = b.startKoin(koinApplication)

/**
 * Stop Koin instance
 */
public fun stopKoinApp() {
    b.stopKoin()
}

/**
 * Load Koin modules
 *
 * @see b.loadKoinModules
 *
 * @param modules - list of Koin modules
 */
public fun loadModules(modules: List<KoinModule>) {
    b.loadKoinModules(modules)
}

/**
 * Load Koin Module
 *
 * @see b.loadKoinModules
 *
 * @param module - Koin Module
 */
public fun loadModule(module: KoinModule) {
    // Single-module form of loadModules; it calls the same b.loadKoinModules entry point.
    b.loadKoinModules(module)
}

/**
 * Unload a set of modules
 *
 * @see b.unloadKoinModules
 *
 * @param modules - list of modules to unbind
 */
public fun unloadModules(modules: List<KoinModule>) {
    b.unloadKoinModules(modules)
}

/**
 * Unload a module
 *
 * @see b.unloadKoinModules
 *
 * @param module - Module to unbind
 */
public fun unloadModule(module: KoinModule) {
    // Single-module form of unloadModules.
    b.unloadKoinModules(module)
}
