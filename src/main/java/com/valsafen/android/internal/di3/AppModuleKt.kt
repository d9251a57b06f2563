/*
 * Exposes the Koin module that ModuleDefinition fills, not created at start.
 */
package com.valsafen.android.internal.di3

val module: org.koin.core.module.Module =
    org.koin.dsl.module(false, ModuleDefinition)
